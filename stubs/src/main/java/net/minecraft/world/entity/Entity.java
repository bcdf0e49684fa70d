// Stand-in for Minecraft 1.20.1: something in a level with an id and a position.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final UUID uuid;
    protected Level level;
    private final Vec3 position;
    private boolean shiftKeyDown;

    public Entity(Level level, UUID uuid, Vec3 position) {
        this.level = level;
        this.uuid = uuid;
        this.position = position;
    }

    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    /**
     * Always alive here; the game reports false once an entity is removed or, for living ones,
     * dead.
     */
    public boolean m_6084_() { return true; }
    public Vec3 m_20182_() { return position; }
    public BlockPos m_20183_() { return BlockPos.m_274446_(position); }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    public double m_20275_(double x, double y, double z) {
        double dx = position.f_82479_ - x, dy = position.f_82480_ - y, dz = position.f_82481_ - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
