package dev.lanmedex.menu;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Uses the same pairing scheme as PlacedMenuLocks, keyed by item identity: each item has at most
 * one player and each player at most one item. itemFor returns the player's current item, or null.
 */
public final class PortableLocks {
    private static final Map<UUID, UUID> ITEM_OWNERS = new HashMap<>();
    private static final Map<UUID, UUID> PLAYER_ITEMS = new HashMap<>();

    public static synchronized boolean acquire(UUID player, UUID item) {
        UUID existing = ITEM_OWNERS.get(item);
        if (existing != null && !existing.equals(player)) return false;
        // The player's earlier item is released before the new one is recorded. Re-acquiring an
        // item the player already owns succeeds.
        releasePlayer(player);
        ITEM_OWNERS.put(item, player);
        PLAYER_ITEMS.put(player, item);
        return true;
    }

    public static synchronized UUID itemFor(UUID player) {
        return PLAYER_ITEMS.get(player);
    }

    public static synchronized void releasePlayer(UUID player) {
        UUID item = PLAYER_ITEMS.remove(player);
        if (item != null && player.equals(ITEM_OWNERS.get(item))) {
            ITEM_OWNERS.remove(item);
        }
    }

    private PortableLocks() {}
}
