// Stand-in for Minecraft 1.20.1: the block entity of a brewing stand (5 slots).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public class BrewingStandBlockEntity extends BaseContainerBlockEntity {
    private int brewTime;
    private int fuel;
    /** The ingredient that the running brew started with. */
    private Item f_58978_;

    public BrewingStandBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state, 5);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        brewTime = tag.m_128451_("BrewTime");
        fuel = tag.m_128451_("Fuel");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("BrewTime", brewTime);
        tag.m_128405_("Fuel", fuel);
    }
}
