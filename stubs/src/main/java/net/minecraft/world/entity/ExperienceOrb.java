// Stand-in for Minecraft 1.20.1: experience points dropped into a level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(ServerLevel level, Vec3 position, int value) {
        super(level, UUID.randomUUID(), position);
        this.value = value;
    }

    /**
     * Makes one orb for the whole amount; the game splits it into several.
     */
    public static void m_147082_(ServerLevel level, Vec3 position, int amount) {
        level.m_7967_(new ExperienceOrb(level, position, amount));
    }

    public int m_20801_() { return value; }
}
