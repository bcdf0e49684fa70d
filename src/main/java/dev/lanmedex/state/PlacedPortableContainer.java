/*
 * Exposes the items of a portable workstation that has been placed in the world as a Container.
 * The contents are stored in one of two places. If the position has a portable-marked block
 * entity, they sit in its persistent data under a carried-stack compound. If the position has no
 * block entity, they come from PlacedWorkstationData. The items are read once at construction, and
 * every change writes the whole list back to whichever store snapshot() finds.
 */
package dev.lanmedex.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class PlacedPortableContainer implements Container {
	private final ServerLevel level;
	private final BlockPos pos;
	private final Block block;
	private final NonNullList<ItemStack> items;

	public PlacedPortableContainer(ServerLevel level, BlockPos pos, Block block, int size) {
		this.level = level;
		// An immutable copy of the position is kept, so a mutable position passed in cannot move
		// this container later.
		this.pos = pos.m_7949_();
		this.block = block;
		items = NonNullList.m_122780_(size, ItemStack.f_41583_);
		CompoundTag snapshot = snapshot();
		if (snapshot != null) {
			ContainerHelper.m_18980_(snapshot.m_128469_("BlockEntityTag"), items);
		}
	}

	@Override
	public int m_6643_() {
		return items.size();
	}

	@Override
	public boolean m_7983_() {
		return items.stream().allMatch(ItemStack::m_41619_);
	}

	@Override
	public ItemStack m_8020_(int slot) {
		return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_;
	}

	@Override
	public ItemStack m_7407_(int slot, int amount) {
		ItemStack removed = ContainerHelper.m_18969_(items, slot, amount);
		if (!removed.m_41619_()) {
			save();
		}
		return removed;
	}

	@Override
	public ItemStack m_8016_(int slot) {
		ItemStack removed = ContainerHelper.m_18966_(items, slot);
		if (!removed.m_41619_()) {
			save();
		}
		return removed;
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		if (slot >= 0 && slot < items.size()) {
			items.set(slot, stack);
			// The stored stack itself is clamped, so a stack larger than the container's maximum
			// loses the extra count.
			if (stack.m_41613_() > m_6893_()) {
				stack.m_41764_(m_6893_());
			}
			save();
		}
	}

	@Override
	public void m_6596_() {
		save();
	}

	@Override
	public boolean m_6542_(Player player) {
		// The container stays usable only while the player is alive, in the same level and within
		// 8 blocks of the block centre (64 is the squared distance). The same block must also
		// still be there, with a snapshot present.
		return player.m_6084_() && player.m_9236_() == level
			&& player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0
			&& level.m_8055_(pos).m_60713_(block) && snapshot() != null;
	}

	@Override
	public void m_6211_() {
		items.clear();
		save();
	}

	private void save() {
		CompoundTag snapshot = snapshot();
		// When neither store applies, such as a block entity without the portable mark, changes
		// stay only in memory.
		if (snapshot == null) {
			return;
		}
		CompoundTag blockEntityTag = snapshot.m_128469_("BlockEntityTag");
		blockEntityTag.m_128473_("Items");
		ContainerHelper.m_18973_(blockEntityTag, items);
		snapshot.m_128365_("BlockEntityTag", blockEntityTag);
		BlockEntity blockEntity = level.m_7702_(pos);
		if (blockEntity != null && PortableState.isPortablePlaced(blockEntity)
				&& blockEntity.getPersistentData().m_128425_("lanmedex:carried_stack", 10)) {
			blockEntity.getPersistentData().m_128365_("lanmedex:carried_stack", snapshot);
			blockEntity.m_6596_();
		} else if (blockEntity == null) {
			PlacedWorkstationData.get(level).replace(pos, block, snapshot);
		}
	}

	private CompoundTag snapshot() {
		BlockEntity blockEntity = level.m_7702_(pos);
		if (blockEntity != null && PortableState.isPortablePlaced(blockEntity)
				&& blockEntity.getPersistentData().m_128425_("lanmedex:carried_stack", 10)) {
			// Type 10 is the NBT compound id. A copy is returned so that edits in save reach the
			// block entity only through the explicit put.
			return blockEntity.getPersistentData().m_128469_("lanmedex:carried_stack").m_6426_();
		}
		return blockEntity == null ? PlacedWorkstationData.get(level).peek(pos, block) : null;
	}
}
