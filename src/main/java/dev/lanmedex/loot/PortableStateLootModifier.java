/*
 * Replaces a broken block's drops with one item that carries the block's portable state. If the
 * loot context holds a block entity marked as placed portable, the code closes any menu locked at
 * its position, captures the state into a stack and resets the container and furnace data, so the
 * stack is the only thing that drops. Otherwise it uses the block state and origin to take stored
 * workstation data for that position from level data, and turns that data into the drop. The codec
 * is registered as "portable_state" through SERIALIZERS.
 */
package dev.lanmedex.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.lanmedex.menu.PlacedMenuLocks;
import dev.lanmedex.state.PlacedWorkstationData;
import dev.lanmedex.state.PortableState;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

public final class PortableStateLootModifier extends LootModifier {
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "lanmedex");
    public static final Codec<PortableStateLootModifier> CODEC = RecordCodecBuilder
            .create(instance -> LootModifier.codecStart(instance).apply(instance, PortableStateLootModifier::new));
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> PORTABLE_STATE =
            SERIALIZERS.register("portable_state", () -> CODEC);

    public PortableStateLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected @NotNull ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        BlockEntity blockEntity = context.m_78953_(LootContextParams.f_81462_);
        if (blockEntity != null && PortableState.isPortablePlaced(blockEntity)) {
            // The menu held at this position is closed before the state is captured, so the
            // captured stack reflects the final inputs and no player can still edit them.
            PlacedMenuLocks.closeAt(context.m_78952_(), blockEntity.m_58899_());
            ItemStack preserved = PortableState.fromPlaced(blockEntity);
            // The contents already live in the preserved stack, so the container is reset and
            // marked changed, and nothing else is left to come out of it.
            if (blockEntity instanceof Container container) {
                container.m_6211_();
                blockEntity.m_6596_();
            }
            if (blockEntity instanceof AbstractFurnaceBlockEntity furnace) {
                // The furnace's private field is read by reflection under its runtime name. A null
                // result is left alone.
                Map<?, ?> recipesUsed = ObfuscationReflectionHelper.getPrivateValue(
                        AbstractFurnaceBlockEntity.class, furnace, "f_58320_");
                if (recipesUsed != null) {
                    recipesUsed.clear();
                }
            }
            // Whatever loot was generated is discarded, so the drop is exactly the one preserved
            // stack.
            generatedLoot.clear();
            generatedLoot.add(preserved);
            return generatedLoot;
        }
        BlockState blockState = context.m_78953_(LootContextParams.f_81461_);
        Vec3 origin = context.m_78953_(LootContextParams.f_81460_);
        // Without a block state or an origin there is no position or block to look up, so the
        // vanilla loot passes through unchanged.
        if (blockState == null || origin == null) return generatedLoot;

        BlockPos pos = BlockPos.m_274446_(origin);
        PlacedMenuLocks.closeAt(context.m_78952_(), pos);
        // Stored data is keyed by position and block. Here take is used, while PlacedMenuOpener
        // only peeks. A null result means nothing was stored, and the normal loot stays.
        CompoundTag stored = PlacedWorkstationData.get(context.m_78952_()).take(pos, blockState.m_60734_());
        if (stored == null) return generatedLoot;

        generatedLoot.clear();
        generatedLoot.add(PortableState.fromStored(blockState.m_60734_(), stored));
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
