// Stand-in for Forge 47: a piston about to move, with the blocks it would push.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonStructureResolver;

public class PistonEvent extends BlockEvent {
    private final Direction direction;

    public PistonEvent(Level level, BlockPos pos, Direction direction) {
        super(level, pos, level.m_8055_(pos));
        this.direction = direction;
    }

    public BlockPos getFaceOffsetPos() { return getPos().m_121945_(direction); }

    /** As in Forge: a new resolver for this move, not yet resolved, so its lists are empty until m_60422_. */
    public PistonStructureResolver getStructureHelper() {
        return new PistonStructureResolver(getLevel(), getPos(), direction);
    }

    public static class Pre extends PistonEvent {
        public Pre(Level level, BlockPos pos, Direction direction) { super(level, pos, direction); }
    }
}
