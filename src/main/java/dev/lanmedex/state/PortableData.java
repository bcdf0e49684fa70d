/*
 * Maps numbered data slots, as used for menu sync, onto named integers in a carried portable
 * stack's block-entity tag, using the order of keys given to the constructor.
 */
package dev.lanmedex.state;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ContainerData;

public final class PortableData implements ContainerData {
	private final ServerPlayer owner;
	private final UUID identity;
	private final String[] keys;

	public PortableData(ServerPlayer owner, UUID identity, String... keys) {
		this.owner = owner;
		this.identity = identity;
		this.keys = keys;
	}

	@Override
	public int m_6413_(int index) {
		// An index out of range, a missing stack or a missing key each read as 0.
		if (index < 0 || index >= keys.length) {
			return 0;
		}
		return PortableState.find(owner, identity).map(PortableState::blockEntityTag)
			.map(tag -> tag.m_128451_(keys[index])).orElse(0);
	}

	@Override
	public void m_8050_(int index, int value) {
		if (index < 0 || index >= keys.length) {
			return;
		}
		// Writes go straight into the stack and touch it. An index out of range, or a stack no
		// longer held by the owner, is ignored.
		PortableState.find(owner, identity).ifPresent(stack -> {
			CompoundTag tag = PortableState.blockEntityTag(stack);
			tag.m_128405_(keys[index], value);
			stack.m_41784_().m_128365_("BlockEntityTag", tag);
			PortableState.touch(stack);
		});
	}

	@Override
	public int m_6499_() {
		return keys.length;
	}
}
