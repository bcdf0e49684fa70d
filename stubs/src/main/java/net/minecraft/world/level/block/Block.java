// Stand-in for Minecraft 1.20.1: a block type with its item and, for some, a block entity.
package net.minecraft.world.level.block;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    private final BiFunction<BlockPos, BlockState, BlockEntity> blockEntity;
    private final BlockState defaultState = new BlockState(this);
    private Item item;

    public Block(BiFunction<BlockPos, BlockState, BlockEntity> blockEntity) {
        this.blockEntity = blockEntity;
    }

    /** Registers the block and, unless it is air, its block item under the same id. */
    static <B extends Block> B register(String id, B block) {
        ForgeRegistries.BLOCKS.register(id, block);
        if (!id.equals("air")) ForgeRegistries.ITEMS.register(id, ((Block) block).item = new BlockItem(block));
        return block;
    }

    public BlockState m_49966_() { return defaultState; }
    public Item m_5456_() { return item == null ? Items.f_41852_ : item; }

    /** Null for a block without a block entity. */
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return blockEntity == null ? null : blockEntity.apply(pos, state);
    }

    public Component m_49954_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return Component.m_237115_("block." + id.m_135827_() + "." + id.m_135815_());
    }

    @Override
    public String toString() { return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}"; }
}
