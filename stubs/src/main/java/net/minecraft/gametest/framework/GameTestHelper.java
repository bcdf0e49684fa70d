// Stand-in for Minecraft 1.20.1: what a game test works through: a level, positions relative to the test's origin.
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    private boolean succeeded;

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel m_177100_() { return level; }
    public BlockPos m_177449_(BlockPos relative) { return origin.m_121955_(relative); }
    public void m_177245_(BlockPos relative, Block block) { level.m_46597_(m_177449_(relative), block.m_49966_()); }
    public BlockEntity m_177347_(BlockPos relative) { return level.m_7702_(m_177449_(relative)); }

    /** Fails the test with message unless condition holds. */
    public void m_246336_(boolean condition, String message) {
        if (!condition) throw new GameTestAssertException(message);
    }

    public void m_177412_() { succeeded = true; }

    public boolean succeeded() { return succeeded; }
}
