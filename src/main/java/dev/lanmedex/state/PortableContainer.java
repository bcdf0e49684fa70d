/*
 * Presents the inventory kept in a carried portable workstation stack as a Container. The stack is
 * found on the owner each time by its identity. Slot contents are cached in memory and reloaded
 * only when the stack's revision differs from the one last loaded or saved. Every change writes
 * all items back into the stack's block-entity tag. Taking items from the output slot of a
 * furnace-type kind turns the tag's recipe counts into experience.
 */
package dev.lanmedex.state;

import dev.lanmedex.workstation.WorkstationKind;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Recipe;

public final class PortableContainer implements Container {
	private final ServerPlayer owner;
	private final UUID identity;
	private final int size;
	private NonNullList<ItemStack> items;
	/**
	 * Starts at a value no stack revision is expected to hold, so the first access always loads
	 * from the stack.
	 */
	private int loadedRevision = Integer.MIN_VALUE;

	public PortableContainer(ServerPlayer owner, UUID identity, int size) {
		this.owner = owner;
		this.identity = identity;
		this.size = size;
		items = NonNullList.m_122780_(size, ItemStack.f_41583_);
	}

	public UUID identity() {
		return identity;
	}

	public WorkstationKind kind() {
		// When the stack is no longer found, the kind defaults to FURNACE.
		return PortableState.find(owner, identity).map(PortableState::kind).orElse(WorkstationKind.FURNACE);
	}

	/**
	 * Returns the live cached list. Callers that change it must call save(), because edits made on
	 * it directly are not written back.
	 */
	public NonNullList<ItemStack> items() {
		refresh();
		return items;
	}

	@Override
	public int m_6643_() {
		return size;
	}

	@Override
	public boolean m_7983_() {
		refresh();
		return items.stream().allMatch(ItemStack::m_41619_);
	}

	@Override
	public ItemStack m_8020_(int slot) {
		refresh();
		return slot >= 0 && slot < size ? items.get(slot) : ItemStack.f_41583_;
	}

	@Override
	public ItemStack m_7407_(int slot, int amount) {
		refresh();
		ItemStack removed = ContainerHelper.m_18969_(items, slot, amount);
		// Experience is given only on this counted removal of slot 2. Removal through the
		// no-update path below gives none.
		if (!removed.m_41619_()) {
			save();
			WorkstationKind kind = kind();
			if (slot == 2 && (kind == WorkstationKind.FURNACE || kind == WorkstationKind.BLAST_FURNACE
					|| kind == WorkstationKind.SMOKER)) {
				awardUsedRecipes();
			}
		}
		return removed;
	}

	@Override
	public ItemStack m_8016_(int slot) {
		refresh();
		ItemStack removed = ContainerHelper.m_18966_(items, slot);
		if (!removed.m_41619_()) {
			save();
		}
		return removed;
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		refresh();
		if (slot >= 0 && slot < size) {
			items.set(slot, stack);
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
		// Only the owner may use it, and only while alive with the stack still present.
		return player == owner && player.m_6084_() && PortableState.find(owner, identity).isPresent();
	}

	@Override
	public boolean m_7013_(int slot, ItemStack stack) {
		// For a shulker box, only items whose own item type allows it may be placed. Every other
		// kind accepts any item.
		return kind() != WorkstationKind.SHULKER_BOX || stack.m_41720_().m_142095_();
	}

	@Override
	public void m_6211_() {
		refresh();
		items.clear();
		save();
	}

	public void save() {
		PortableState.find(owner, identity).ifPresent(stack -> {
			CompoundTag beTag = PortableState.blockEntityTag(stack);
			beTag.m_128473_("Items");
			ContainerHelper.m_18973_(beTag, items);
			stack.m_41784_().m_128365_("BlockEntityTag", beTag);
			PortableState.touch(stack);
			// The revision is read after touch, so the next refresh sees this write as current and
			// does not reload over the cache.
			loadedRevision = PortableState.revision(stack);
		});
	}

	private void refresh() {
		PortableState.find(owner, identity).ifPresent(stack -> {
			int revision = PortableState.revision(stack);
			if (revision != loadedRevision) {
				// A new list is built instead of reading into the old one, so slots missing from
				// the tag come back empty.
				NonNullList<ItemStack> loaded = NonNullList.m_122780_(size, ItemStack.f_41583_);
				ContainerHelper.m_18980_(PortableState.blockEntityTag(stack), loaded);
				items = loaded;
				loadedRevision = revision;
			}
		});
	}

	private void awardUsedRecipes() {
		PortableState.find(owner, identity).ifPresent(stack -> {
			CompoundTag beTag = PortableState.blockEntityTag(stack);
			CompoundTag used = beTag.m_128469_("RecipesUsed");
			int totalXp = 0;
			List<Recipe<?>> recipes = new ArrayList<>();
			for (String key : used.m_128431_()) {
				ResourceLocation id = ResourceLocation.m_135820_(key);
				if (id == null) {
					continue;
				}
				Recipe<?> recipe = owner.m_9236_().m_7465_().m_44043_(id).orElse(null);
				if (recipe != null) {
					recipes.add(recipe);
				}
				if (recipe instanceof AbstractCookingRecipe cooking) {
					// Example: 3 uses of a recipe worth 0.35 give 1.05, which is 1 point plus a 5%
					// chance of a second point.
					float exact = used.m_128451_(key) * cooking.m_43750_();
					int rounded = (int) Math.floor(exact);
					if (owner.m_217043_().m_188501_() < exact - rounded) {
						rounded++;
					}
					totalXp += rounded;
				}
			}
			if (totalXp > 0) {
				ExperienceOrb.m_147082_((ServerLevel) owner.m_9236_(), owner.m_20182_(), totalXp);
			}
			// Unlocks every counted recipe for the owner, even those worth no experience, then
			// clears the counts so they cannot be awarded twice.
			owner.m_7281_(recipes);
			beTag.m_128365_("RecipesUsed", new CompoundTag());
			stack.m_41784_().m_128365_("BlockEntityTag", beTag);
			PortableState.touch(stack);
		});
	}
}
