/*
 * Per-level saved data that stores portable workstation contents for placed blocks that have no
 * block entity of their own. Entries are keyed by packed block position and pair a block id with
 * an item tag. put, take, peek and replace all copy tags in and out, so callers never hold the
 * stored instance. Every change marks the data dirty, so the level saves it to its own file.
 */
package dev.lanmedex.state;

import dev.lanmedex.workstation.SupportedWorkstations;
import dev.lanmedex.workstation.WorkstationKind;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.registries.ForgeRegistries;

public final class PlacedWorkstationData extends SavedData {
	private static final String FILE_NAME = "lanmedex_placed";
	private final Map<Long, Entry> entries = new HashMap<>();

	public static PlacedWorkstationData get(ServerLevel level) {
		// Loads the saved file or creates empty data, and returns the level's one shared instance
		// under FILE_NAME.
		return level.m_8895_().m_164861_(PlacedWorkstationData::load, PlacedWorkstationData::new, FILE_NAME);
	}

	public void put(BlockPos pos, Block block, CompoundTag itemTag) {
		ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(block);
		// A block that the registry cannot name is skipped without storing anything.
		if (blockId == null) {
			return;
		}
		entries.put(pos.m_121878_(), new Entry(blockId, itemTag.m_6426_()));
		m_77762_();
	}

	/**
	 * Returns null and keeps the entry when the block does not match, so a different block at the
	 * same position cannot claim it.
	 */
	public CompoundTag take(BlockPos pos, Block block) {
		Entry entry = matching(pos, block);
		if (entry == null) {
			return null;
		}
		entries.remove(pos.m_121878_());
		m_77762_();
		return entry.itemTag().m_6426_();
	}

	public CompoundTag peek(BlockPos pos, Block block) {
		Entry entry = matching(pos, block);
		return entry == null ? null : entry.itemTag().m_6426_();
	}

	/**
	 * The stored block id is kept rather than the caller's, so an anvil entry keeps its first id
	 * even when a different anvil block writes it back.
	 */
	public boolean replace(BlockPos pos, Block block, CompoundTag itemTag) {
		Entry entry = matching(pos, block);
		if (entry == null) {
			return false;
		}
		entries.put(pos.m_121878_(), new Entry(entry.blockId(), itemTag.m_6426_()));
		m_77762_();
		return true;
	}

	/**
	 * Checks position only, unlike the other lookups, which also require a matching block.
	 */
	public boolean contains(BlockPos pos) {
		return entries.containsKey(pos.m_121878_());
	}

	private Entry matching(BlockPos pos, Block block) {
		Entry entry = entries.get(pos.m_121878_());
		ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(block);
		if (entry == null) {
			return null;
		}
		if (entry.blockId().equals(blockId)) {
			return entry;
		}
		// An entry stored for an anvil also matches any other anvil block at that position.
		CompoundTag portable = entry.itemTag().m_128469_("LanmeDex");
		// The stored tag's kind must be ANVIL, and the block must also be a vanilla anvil kind.
		return WorkstationKind.ANVIL.name().equals(portable.m_128461_("Kind"))
			&& SupportedWorkstations.vanillaKind(block) == WorkstationKind.ANVIL ? entry : null;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		ListTag list = new ListTag();
		entries.forEach((position, entry) -> {
			CompoundTag value = new CompoundTag();
			value.m_128356_("Pos", position);
			value.m_128359_("Block", entry.blockId().toString());
			value.m_128365_("ItemTag", entry.itemTag().m_6426_());
			list.add(value);
		});
		tag.m_128365_("Entries", list);
		return tag;
	}

	private static PlacedWorkstationData load(CompoundTag tag) {
		PlacedWorkstationData data = new PlacedWorkstationData();
		ListTag list = tag.m_128437_("Entries", 10);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag value = list.m_128728_(i);
			ResourceLocation blockId = ResourceLocation.m_135820_(value.m_128461_("Block"));
			// Entries whose block id cannot be parsed, or whose item tag is not a compound, are
			// dropped while loading.
			if (blockId != null && value.m_128425_("ItemTag", 10)) {
				data.entries.put(value.m_128454_("Pos"), new Entry(blockId, value.m_128469_("ItemTag").m_6426_()));
			}
		}
		return data;
	}

	private record Entry(ResourceLocation blockId, CompoundTag itemTag) {}
}
