package dev.lanmedex;

import dev.lanmedex.state.PortableState;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import standin.Launcher;

/** The game's part for the tests: the mod started once by the launcher, and fresh levels and players. */
public final class TestWorld {
    /** A world folder without serverconfig/, so the SERVER config holds its defaults. */
    public static final Path DEFAULT_WORLD = Path.of("target", "test-world");

    public static Launcher launcher() {
        try {
            return Launcher.start(DEFAULT_WORLD);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static ServerLevel level() {
        launcher();
        return new ServerLevel(new MinecraftServer(), Level.f_46428_);
    }

    /** A player who has joined the level's server. */
    public static ServerPlayer player(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level, UUID.randomUUID());
        level.m_7654_().m_6846_().m_11261_(player);
        return player;
    }

    /** The first size slots that a carried workstation keeps in its BlockEntityTag. */
    public static NonNullList<ItemStack> stored(ItemStack stack, int size) {
        NonNullList<ItemStack> items = NonNullList.m_122780_(size, ItemStack.f_41583_);
        ContainerHelper.m_18980_(PortableState.blockEntityTag(stack), items);
        return items;
    }

    private TestWorld() {}
}
