/*
 * Holds, for each player, the portable block item they are about to place, so the placed block can
 * get its saved contents back. capture records the block id, a snapshot of the stack's data and
 * its identity. take then hands the entry over only if the block really placed has the same id.
 * All methods are synchronized over one static map.
 */
package dev.lanmedex.state;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public final class PendingPlacement {
	/**
	 * Keyed by player UUID, so each player has at most one pending entry, and a newer capture
	 * replaces an older one.
	 */
	private static final Map<UUID, Entry> PENDING = new HashMap<>();

	public static synchronized void capture(ServerPlayer player, ItemStack stack) {
		// Only block items that carry portable state are recorded. Any other stack leaves an
		// earlier entry in place.
		if (!(stack.m_41720_() instanceof BlockItem blockItem) || !PortableState.has(stack)) {
			return;
		}
		ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(blockItem.m_40614_());
		if (blockId == null) {
			return;
		}
		CompoundTag snapshot = PortableState.placementSnapshot(stack);
		PENDING.put(player.m_20148_(), new Entry(blockId, snapshot, PortableState.identity(stack)));
	}

	public static synchronized Entry take(ServerPlayer player, Block placedBlock) {
		// The entry is removed even when the block id does not match, so a mismatched placement
		// discards it rather than leaving it for a later one.
		Entry entry = PENDING.remove(player.m_20148_());
		ResourceLocation placedId = ForgeRegistries.BLOCKS.getKey(placedBlock);
		return entry != null && entry.blockId().equals(placedId) ? entry : null;
	}

	public static synchronized void clear(UUID playerId) {
		PENDING.remove(playerId);
	}

	public record Entry(ResourceLocation blockId, CompoundTag itemTag, UUID identity) {}

	private PendingPlacement() {}
}
