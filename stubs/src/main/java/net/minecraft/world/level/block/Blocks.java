// Stand-in for Minecraft 1.20.1: the vanilla blocks that the mod and its tests use, each registered with its item.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;

/**
 * Only these blocks exist, each a plain Block or ShulkerBoxBlock, where Minecraft has every
 * vanilla block with its own class, such as AnvilBlock.
 */
public final class Blocks {
    public static final Block f_50016_ = Block.register("air", new Block(null));
    public static final Block f_50069_ = Block.register("stone", new Block(null));
    public static final Block f_50091_ = Block.register("crafting_table", new Block(null));
    public static final Block f_50679_ = Block.register("stonecutter", new Block(null));
    public static final Block f_50625_ = Block.register("smithing_table", new Block(null));
    public static final Block f_50322_ = Block.register("anvil", new Block(null));
    public static final Block f_50323_ = Block.register("chipped_anvil", new Block(null));
    public static final Block f_50324_ = Block.register("damaged_anvil", new Block(null));
    public static final Block f_50623_ = Block.register("grindstone", new Block(null));
    public static final Block f_50617_ = Block.register("loom", new Block(null));
    public static final Block f_50621_ = Block.register("cartography_table", new Block(null));
    /**
     * One shared furnace entity class here; Minecraft creates FurnaceBlockEntity,
     * BlastFurnaceBlockEntity and SmokerBlockEntity.
     */
    public static final Block f_50094_ = Block.register("furnace", new Block(AbstractFurnaceBlockEntity::new));
    public static final Block f_50620_ = Block.register("blast_furnace", new Block(AbstractFurnaceBlockEntity::new));
    public static final Block f_50619_ = Block.register("smoker", new Block(AbstractFurnaceBlockEntity::new));
    public static final Block f_50255_ = Block.register("brewing_stand", new Block(BrewingStandBlockEntity::new));
    /**
     * A plain BlockEntity here, unlike Minecraft's EnderChestBlockEntity and
     * EnchantmentTableBlockEntity.
     */
    public static final Block f_50265_ = Block.register("ender_chest", new Block(BlockEntity::new));
    public static final Block f_50201_ = Block.register("enchanting_table", new Block(BlockEntity::new));
    /**
     * No colour is kept, unlike Minecraft's ShulkerBoxBlock, which holds its DyeColor.
     */
    public static final Block f_50456_ = Block.register("shulker_box", new ShulkerBoxBlock());
    public static final Block f_50457_ = Block.register("white_shulker_box", new ShulkerBoxBlock());
    public static final Block f_50458_ = Block.register("orange_shulker_box", new ShulkerBoxBlock());
    public static final Block f_50459_ = Block.register("magenta_shulker_box", new ShulkerBoxBlock());
    public static final Block f_50460_ = Block.register("light_blue_shulker_box", new ShulkerBoxBlock());
    public static final Block f_50461_ = Block.register("yellow_shulker_box", new ShulkerBoxBlock());
    public static final Block f_50462_ = Block.register("lime_shulker_box", new ShulkerBoxBlock());
    public static final Block f_50463_ = Block.register("pink_shulker_box", new ShulkerBoxBlock());
    public static final Block f_50464_ = Block.register("gray_shulker_box", new ShulkerBoxBlock());
    public static final Block f_50465_ = Block.register("light_gray_shulker_box", new ShulkerBoxBlock());
    public static final Block f_50466_ = Block.register("cyan_shulker_box", new ShulkerBoxBlock());
    public static final Block f_50520_ = Block.register("purple_shulker_box", new ShulkerBoxBlock());
    public static final Block f_50521_ = Block.register("blue_shulker_box", new ShulkerBoxBlock());
    public static final Block f_50522_ = Block.register("brown_shulker_box", new ShulkerBoxBlock());
    public static final Block f_50523_ = Block.register("green_shulker_box", new ShulkerBoxBlock());
    public static final Block f_50524_ = Block.register("red_shulker_box", new ShulkerBoxBlock());
    public static final Block f_50525_ = Block.register("black_shulker_box", new ShulkerBoxBlock());

    private Blocks() {}
}
