// Stand-in for Minecraft 1.20.1: an immutable block position.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockPos m_274446_(Vec3 position) {
        return new BlockPos((int) Math.floor(position.f_82479_), (int) Math.floor(position.f_82480_),
                (int) Math.floor(position.f_82481_));
    }

    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }

    /** Packs 26 bits of x, 26 of z and 12 of y, as the game does. */
    public long m_121878_() {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (long) y & 0xFFF;
    }

    public BlockPos m_7949_() { return this; }
    public BlockPos m_121955_(BlockPos offset) { return new BlockPos(x + offset.x, y + offset.y, z + offset.z); }
    public BlockPos m_7494_() { return new BlockPos(x, y + 1, z); }

    public BlockPos m_121945_(Direction direction) {
        return new BlockPos(x + direction.x, y + direction.y, z + direction.z);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockPos pos && pos.x == x && pos.y == y && pos.z == z;
    }

    /**
     * Hashes the packed long, unlike the game's Vec3i, which mixes y, z and x with multipliers of
     * 31; equal positions still give equal hashes.
     */
    @Override
    public int hashCode() { return Long.hashCode(m_121878_()); }

    @Override
    public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
