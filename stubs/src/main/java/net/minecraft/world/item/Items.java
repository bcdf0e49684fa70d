// Stand-in for Minecraft 1.20.1: the vanilla items that the mod and its tests use.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_41852_ = register("air", new Item(64, null));
    public static final Item f_41962_ = Blocks.f_50094_.m_5456_();
    public static final Item f_42100_ = Blocks.f_50201_.m_5456_();
    public static final Item f_42265_ = Blocks.f_50456_.m_5456_();
    /**
     * Sponge and wet sponge are plain items here, where the game registers them as block items
     * that place their blocks.
     */
    public static final Item f_41902_ = register("sponge", new Item(64, null));
    public static final Item f_41903_ = register("wet_sponge", new Item(64, null));
    public static final Item f_42446_ = register("bucket", new Item(16, null));
    public static final Item f_42447_ = register("water_bucket", new Item(1, f_42446_));
    public static final Item f_42448_ = register("lava_bucket", new Item(1, f_42446_));
    public static final Item f_42413_ = register("coal", new Item(64, null));
    public static final Item f_42534_ = register("lapis_lazuli", new Item(64, null));
    public static final Item f_151050_ = register("raw_iron", new Item(64, null));
    public static final Item f_42416_ = register("iron_ingot", new Item(64, null));
    public static final Item f_42579_ = register("beef", new Item(64, null));
    public static final Item f_42580_ = register("cooked_beef", new Item(64, null));
    public static final Item f_42585_ = register("blaze_rod", new Item(64, null));
    public static final Item f_42588_ = register("nether_wart", new Item(64, null));
    public static final Item f_42589_ = register("potion", new Item(1, null));
    public static final Item f_42593_ = register("blaze_powder", new Item(64, null));
    public static final Item f_42594_ = register("magma_cream", new Item(64, null));

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(id, item);
        return item;
    }

    private Items() {}
}
