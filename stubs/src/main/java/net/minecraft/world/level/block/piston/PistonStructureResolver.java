// Stand-in for Minecraft 1.20.1: the blocks that a piston pushes, a straight line of up to 12 in front of it.
package net.minecraft.world.level.block.piston;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class PistonStructureResolver {
    private final Level level;
    private final BlockPos pistonPos;
    private final Direction direction;
    private final List<BlockPos> toPush = new ArrayList<>();
    private final List<BlockPos> toDestroy = new ArrayList<>();

    public PistonStructureResolver(Level level, BlockPos pistonPos, Direction direction) {
        this.level = level;
        this.pistonPos = pistonPos;
        this.direction = direction;
    }

    public boolean m_60422_() {
        toPush.clear();
        BlockPos pos = pistonPos.m_121945_(direction);
        // Every non-air block is pushed and none destroyed here; Minecraft stops at immovable
        // blocks, breaks fragile ones and follows slime.
        while (!level.m_8055_(pos).m_60713_(Blocks.f_50016_)) {
            if (toPush.size() == 12) return false;
            toPush.add(pos);
            pos = pos.m_121945_(direction);
        }
        return true;
    }

    public List<BlockPos> m_60436_() { return toPush; }
    public List<BlockPos> m_60437_() { return toDestroy; }
}
