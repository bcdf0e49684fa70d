// Stand-in for Forge 47: the registries that the mod reads.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public final class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>();
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
    public static final ForgeRegistry<Codec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = new ForgeRegistry<>();

    /** The registry of a key; the loot modifier serializers are the only one that a key names here. */
    static ForgeRegistry<?> byKey(ResourceKey<?> key) {
        return key.equals(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS) ? GLOBAL_LOOT_MODIFIER_SERIALIZERS : null;
    }

    public static final class Keys {
        public static final ResourceKey<?> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.m_135788_(new ResourceLocation("forge:global_loot_modifier_serializers"));

        private Keys() {}
    }

    private ForgeRegistries() {}
}
