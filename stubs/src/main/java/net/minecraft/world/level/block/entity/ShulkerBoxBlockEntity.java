// Stand-in for Minecraft 1.20.1: the block entity of a shulker box (27 slots).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ShulkerBoxBlockEntity extends BaseContainerBlockEntity {
    public ShulkerBoxBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state, 27);
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) { return stack.m_41720_().m_142095_(); }
}
