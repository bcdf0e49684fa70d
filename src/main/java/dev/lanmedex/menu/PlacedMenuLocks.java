/*
 * Tracks which player has a menu open at a placed block: at most one player per position and one
 * position per player. Two maps hold this and are kept in step under the class monitor. acquire
 * succeeds for a free position or for its current holder, and first drops the player's previous
 * lock. closeAt frees a position and closes the holder's menu.
 */
package dev.lanmedex.menu;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class PlacedMenuLocks {
    private static final Map<Key, UUID> BY_POSITION = new HashMap<>();
    private static final Map<UUID, Key> BY_PLAYER = new HashMap<>();

    public static synchronized boolean acquire(ServerPlayer player, BlockPos pos) {
        Key key = new Key(player.m_9236_().m_46472_(), pos.m_121878_());
        UUID current = BY_POSITION.get(key);
        // Re-acquiring a position the player already holds succeeds.
        if (current != null && !current.equals(player.m_20148_())) return false;
        releasePlayer(player.m_20148_());
        BY_POSITION.put(key, player.m_20148_());
        BY_PLAYER.put(player.m_20148_(), key);
        return true;
    }

    public static synchronized void releasePlayer(UUID playerId) {
        Key key = BY_PLAYER.remove(playerId);
        // The position entry is removed only while it still names this player, so a lock that has
        // passed to someone else stays.
        if (key != null && playerId.equals(BY_POSITION.get(key))) {
            BY_POSITION.remove(key);
        }
    }

    public static void closeAt(ServerLevel level, BlockPos pos) {
        UUID playerId;
        synchronized (PlacedMenuLocks.class) {
            Key key = new Key(level.m_46472_(), pos.m_121878_());
            // The monitor is held only while the maps change. Looking up the player and closing
            // the menu happen after the lock is released.
            playerId = BY_POSITION.remove(key);
            if (playerId != null) BY_PLAYER.remove(playerId);
        }
        if (playerId != null) {
            // A player not found by the server lookup, such as one who has left, just loses the
            // lock and has nothing to close.
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(playerId);
            if (player != null) player.m_6915_();
        }
    }

    private PlacedMenuLocks() {}

    /**
     * The dimension is paired with the packed position, so the same coordinates in different
     * dimensions never collide.
     */
    private record Key(ResourceKey<Level> dimension, long position) {}
}
