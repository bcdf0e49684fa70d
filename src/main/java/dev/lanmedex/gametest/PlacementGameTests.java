/*
 * Game tests that round-trip workstation inputs between an item and a placed block. Each test
 * builds a portable ItemStack with PortableState.initialize, writes an inputs list into its block
 * entity tag and prepares it for placement. The inputs then reach the world either by loading that
 * tag into a placed block entity or by saving a placement snapshot into PlacedWorkstationData. A
 * PlacedPortableContainer reads or changes the slots, and PortableState.fromPlaced or fromStored
 * turns the state back into an item. statefulStack and assertStoredCount share one convention:
 * slot 0 holds a stack of Items.f_42594_, so its count alone shows whether the state survived.
 */
package dev.lanmedex.gametest;

import dev.lanmedex.state.PlacedPortableContainer;
import dev.lanmedex.state.PlacedWorkstationData;
import dev.lanmedex.state.PortableState;
import dev.lanmedex.workstation.SupportedWorkstations;
import dev.lanmedex.workstation.WorkstationKind;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * Verifies that portable workstations keep their stored inputs when placed
 * into the world and picked up again.
 */
@GameTestHolder("lanmedex")
@PrefixGameTestTemplate(false)
public final class PlacementGameTests {
	/**
	 * A placed enchanting table exposes its stored lapis to the placed menu and
	 * returns the menu's changes on pickup.
	 */
	@GameTest(templateNamespace = "minecraft", m_177046_ = "empty")
	public static void enchantingTableKeepsLapis(GameTestHelper helper) {
		// The stack goes into slot 1 of a two-slot list rather than slot 0, so the checks below
		// also prove that the slot index is kept and not just the first filled slot.
		ItemStack table = new ItemStack(Items.f_42100_);
		PortableState.initialize(table, WorkstationKind.ENCHANTING_TABLE);
		NonNullList<ItemStack> inputs = NonNullList.m_122780_(2, ItemStack.f_41583_);
		inputs.set(1, new ItemStack(Items.f_42534_, 17));
		CompoundTag portableData = PortableState.blockEntityTag(table);
		ContainerHelper.m_18973_(portableData, inputs);
		// The filled tag is written back under "BlockEntityTag" explicitly, so the stack carries
		// the inputs whether or not blockEntityTag returned the stack's own tag.
		table.m_41784_().m_128365_("BlockEntityTag", portableData);
		PortableState.prepareForPlacement(table);

		BlockPos position = new BlockPos(1, 1, 1);
		helper.m_177245_(position, Blocks.f_50201_);
		BlockEntity placed = helper.m_177347_(position);
		// The placed block entity loads the same tag the item carries, and the following check
		// confirms that the loaded data still marks it as portable.
		placed.m_142466_(PortableState.blockEntityTag(table));
		helper.m_246336_(PortableState.isPortablePlaced(placed), "Placed enchanting table lost the portable marker");

		PlacedPortableContainer placedInputs = new PlacedPortableContainer(
			helper.m_177100_(), helper.m_177449_(position), Blocks.f_50201_, 2);
		helper.m_246336_(placedInputs.m_8020_(1).m_150930_(Items.f_42534_),
			"Placed enchanting table menu cannot see its lapis");
		helper.m_246336_(placedInputs.m_8020_(1).m_41613_() == 17,
			"Placed enchanting table menu expected 17 lapis, got " + placedInputs.m_8020_(1).m_41613_());
		// The slot changes from 17 to 11 through the container, and the pickup must then report
		// 11, which shows that fromPlaced reflects the placed state as changed by the menu rather
		// than the tag the item started with.
		placedInputs.m_6836_(1, new ItemStack(Items.f_42534_, 11));
		ItemStack restored = PortableState.fromPlaced(placed);
		NonNullList<ItemStack> restoredInputs = NonNullList.m_122780_(2, ItemStack.f_41583_);
		ContainerHelper.m_18980_(PortableState.blockEntityTag(restored), restoredInputs);
		helper.m_246336_(restoredInputs.get(1).m_150930_(Items.f_42534_),
			"Placed enchanting table did not restore lapis");
		helper.m_246336_(restoredInputs.get(1).m_41613_() == 11,
			"Expected the placed menu's 11 lapis after pickup, got " + restoredInputs.get(1).m_41613_());
		helper.m_177412_();
	}

	/**
	 * Workstations without inventory block entities keep their inputs in the
	 * level's placed-workstation data; a degraded anvil must still find the
	 * state saved for the original anvil.
	 */
	@GameTest(templateNamespace = "minecraft", m_177046_ = "empty")
	public static void blocksWithoutInventoryBlockEntitiesKeepInputs(GameTestHelper helper) {
		// Slot counts are given per kind, and three different blocks share the ANVIL kind with 2
		// slots, which the degraded-anvil check after the loop relies on.
		PlacementCase[] cases = {
			new PlacementCase(Blocks.f_50091_, WorkstationKind.CRAFTING_TABLE, 9),
			new PlacementCase(Blocks.f_50679_, WorkstationKind.STONECUTTER, 1),
			new PlacementCase(Blocks.f_50625_, WorkstationKind.SMITHING_TABLE, 3),
			new PlacementCase(Blocks.f_50322_, WorkstationKind.ANVIL, 2),
			new PlacementCase(Blocks.f_50323_, WorkstationKind.ANVIL, 2),
			new PlacementCase(Blocks.f_50324_, WorkstationKind.ANVIL, 2),
			new PlacementCase(Blocks.f_50623_, WorkstationKind.GRINDSTONE, 2),
			new PlacementCase(Blocks.f_50617_, WorkstationKind.LOOM, 3),
			new PlacementCase(Blocks.f_50621_, WorkstationKind.CARTOGRAPHY_TABLE, 2),
		};
		BlockPos position = helper.m_177449_(new BlockPos(1, 1, 1));

		for (PlacementCase placementCase : cases) {
			// Each case stores 23 items, expects the container to see 23, sets the slot to 19 and
			// then expects 19 back from the saved entry, so the container has to write through to
			// PlacedWorkstationData.
			ItemStack stack = statefulStack(placementCase, 23);
			PortableState.prepareForPlacement(stack);
			// The data is fetched from the test level on each iteration, and every case uses the
			// same position with its own block as part of the key.
			PlacedWorkstationData data = PlacedWorkstationData.get(helper.m_177100_());
			data.put(position, placementCase.block(), PortableState.placementSnapshot(stack));
			PlacedPortableContainer placedInputs = new PlacedPortableContainer(
				helper.m_177100_(), position, placementCase.block(), placementCase.slots());
			helper.m_246336_(placedInputs.m_8020_(0).m_41613_() == 23, placementCase.block()
				+ " placed menu cannot see its stored input");
			placedInputs.m_6836_(0, new ItemStack(Items.f_42594_, 19));
			CompoundTag stored = data.take(position, placementCase.block());
			helper.m_246336_(stored != null, "No saved placement state for " + placementCase.block());
			assertStoredCount(helper, PortableState.fromStored(placementCase.block(), stored),
				placementCase.slots(), 19, placementCase.block().toString());
		}
		// State saved under Blocks.f_50322_ must be found by take with Blocks.f_50323_, another
		// ANVIL-kind block from the table. The peek by the exact block runs first, so a failure
		// here points to the lookup across blocks rather than to the save.
		ItemStack anvil = statefulStack(new PlacementCase(Blocks.f_50322_, WorkstationKind.ANVIL, 2), 7);
		PortableState.prepareForPlacement(anvil);
		PlacedWorkstationData data = PlacedWorkstationData.get(helper.m_177100_());
		data.put(position, Blocks.f_50322_, PortableState.placementSnapshot(anvil));
		CompoundTag exactAnvil = data.peek(position, Blocks.f_50322_);
		helper.m_246336_(exactAnvil != null, "Newly saved anvil state could not be read by its exact block");
		CompoundTag degradedAnvil = data.take(position, Blocks.f_50323_);
		helper.m_246336_(degradedAnvil != null,
			"Anvil state was lost when the placed anvil degraded; "
				+ "stored kind=" + exactAnvil.m_128469_("LanmeDex").m_128461_("Kind")
				+ ", target kind=" + SupportedWorkstations.vanillaKind(Blocks.f_50323_));
		// The count of 7 comes from this anvil stack, not from the loop's 23 or 19.
		assertStoredCount(helper, PortableState.fromStored(Blocks.f_50323_, degradedAnvil),
			2, 7, "degraded anvil");
		helper.m_177412_();
	}

	/**
	 * Workstations with container block entities load their inputs from the
	 * BlockEntityTag and return them when picked up again.
	 */
	@GameTest(templateNamespace = "minecraft", m_177046_ = "empty")
	public static void containerBlockEntitiesKeepInputs(GameTestHelper helper) {
		// These cases cover the kinds whose blocks carry a container block entity, including every
		// shulker block listed, each with 27 slots.
		PlacementCase[] cases = {
			new PlacementCase(Blocks.f_50094_, WorkstationKind.FURNACE, 3),
			new PlacementCase(Blocks.f_50620_, WorkstationKind.BLAST_FURNACE, 3),
			new PlacementCase(Blocks.f_50619_, WorkstationKind.SMOKER, 3),
			new PlacementCase(Blocks.f_50255_, WorkstationKind.BREWING_STAND, 5),
			new PlacementCase(Blocks.f_50456_, WorkstationKind.SHULKER_BOX, 27),
			new PlacementCase(Blocks.f_50457_, WorkstationKind.SHULKER_BOX, 27),
			new PlacementCase(Blocks.f_50458_, WorkstationKind.SHULKER_BOX, 27),
			new PlacementCase(Blocks.f_50459_, WorkstationKind.SHULKER_BOX, 27),
			new PlacementCase(Blocks.f_50460_, WorkstationKind.SHULKER_BOX, 27),
			new PlacementCase(Blocks.f_50461_, WorkstationKind.SHULKER_BOX, 27),
			new PlacementCase(Blocks.f_50462_, WorkstationKind.SHULKER_BOX, 27),
			new PlacementCase(Blocks.f_50463_, WorkstationKind.SHULKER_BOX, 27),
			new PlacementCase(Blocks.f_50464_, WorkstationKind.SHULKER_BOX, 27),
			new PlacementCase(Blocks.f_50465_, WorkstationKind.SHULKER_BOX, 27),
			new PlacementCase(Blocks.f_50466_, WorkstationKind.SHULKER_BOX, 27),
			new PlacementCase(Blocks.f_50520_, WorkstationKind.SHULKER_BOX, 27),
			new PlacementCase(Blocks.f_50521_, WorkstationKind.SHULKER_BOX, 27),
			new PlacementCase(Blocks.f_50522_, WorkstationKind.SHULKER_BOX, 27),
			new PlacementCase(Blocks.f_50523_, WorkstationKind.SHULKER_BOX, 27),
			new PlacementCase(Blocks.f_50524_, WorkstationKind.SHULKER_BOX, 27),
			new PlacementCase(Blocks.f_50525_, WorkstationKind.SHULKER_BOX, 27),
		};
		BlockPos position = new BlockPos(1, 1, 1);
		for (PlacementCase placementCase : cases) {
			ItemStack stack = statefulStack(placementCase, 31);
			PortableState.prepareForPlacement(stack);
			// Every case places its block at the same position, replacing the previous case's
			// block, and loads the item's tag into the new block entity.
			helper.m_177245_(position, placementCase.block());
			BlockEntity placed = helper.m_177347_(position);
			placed.m_142466_(PortableState.blockEntityTag(stack));
			// The "lanmedex:carried_stack" entry is removed from the persistent data before
			// pickup, so the check covers fromPlaced with that key absent; the count of 31 must
			// still come back.
			placed.getPersistentData().m_128473_("lanmedex:carried_stack");
			assertStoredCount(helper, PortableState.fromPlaced(placed), placementCase.slots(), 31,
				placementCase.block().toString());
		}
		helper.m_177412_();
	}

	/**
	 * A portable shulker holding items is still recognised and keeps its
	 * contents when initialized again.
	 */
	@GameTest(templateNamespace = "minecraft", m_177046_ = "empty")
	public static void statefulShulkerCanAlwaysReopen(GameTestHelper helper) {
		// The shulker is filled after initialize, recoverableKind must still report SHULKER_BOX,
		// and a second initialize must leave slot 0 (Items.f_41962_) and slot 1 (32 of
		// Items.f_42594_) unchanged.
		ItemStack shulker = new ItemStack(Items.f_42265_);
		PortableState.initialize(shulker, WorkstationKind.SHULKER_BOX);
		NonNullList<ItemStack> contents = NonNullList.m_122780_(27, ItemStack.f_41583_);
		contents.set(0, new ItemStack(Items.f_41962_));
		contents.set(1, new ItemStack(Items.f_42594_, 32));
		CompoundTag data = PortableState.blockEntityTag(shulker);
		ContainerHelper.m_18973_(data, contents);
		shulker.m_41784_().m_128365_("BlockEntityTag", data);
		helper.m_246336_(SupportedWorkstations.recoverableKind(shulker).orElse(null) == WorkstationKind.SHULKER_BOX,
			"A populated portable shulker was rejected when reopened");
		// Initializing a stack that already holds contents is the case that must not reset the
		// stored inventory.
		PortableState.initialize(shulker, WorkstationKind.SHULKER_BOX);
		NonNullList<ItemStack> reopened = NonNullList.m_122780_(27, ItemStack.f_41583_);
		ContainerHelper.m_18980_(PortableState.blockEntityTag(shulker), reopened);
		helper.m_246336_(reopened.get(0).m_150930_(Items.f_41962_), "Reopening the portable shulker lost its furnace");
		helper.m_246336_(reopened.get(1).m_150930_(Items.f_42594_) && reopened.get(1).m_41613_() == 32,
			"Reopening the portable shulker changed its stored contents");
		helper.m_177412_();
	}

	/**
	 * Builds an input list sized to the case's slot count with only slot 0 filled, e.g.
	 * STONECUTTER gives a one-element list holding count items of Items.f_42594_. The list is then
	 * saved into the stack's "BlockEntityTag".
	 */
	private static ItemStack statefulStack(PlacementCase placementCase, int count) {
		ItemStack stack = new ItemStack(placementCase.block().m_5456_());
		PortableState.initialize(stack, placementCase.kind());
		NonNullList<ItemStack> inputs = NonNullList.m_122780_(placementCase.slots(), ItemStack.f_41583_);
		inputs.set(0, new ItemStack(Items.f_42594_, count));
		CompoundTag portableData = PortableState.blockEntityTag(stack);
		ContainerHelper.m_18973_(portableData, inputs);
		stack.m_41784_().m_128365_("BlockEntityTag", portableData);
		return stack;
	}

	/**
	 * Reads the stack's block entity tag back into a list of the given size and checks only slot
	 * 0, for both the item and the expected count; name prefixes each failure message.
	 */
	private static void assertStoredCount(GameTestHelper helper, ItemStack stack, int slots, int expected, String name) {
		NonNullList<ItemStack> restored = NonNullList.m_122780_(slots, ItemStack.f_41583_);
		ContainerHelper.m_18980_(PortableState.blockEntityTag(stack), restored);
		helper.m_246336_(restored.get(0).m_150930_(Items.f_42594_), name + " restored the wrong item");
		helper.m_246336_(restored.get(0).m_41613_() == expected,
			name + " expected " + expected + " stored items, got " + restored.get(0).m_41613_());
	}

	/**
	 * Block to place, the kind passed to initialize, and the list size used both to write and to
	 * read the inputs.
	 */
	private record PlacementCase(Block block, WorkstationKind kind, int slots) {}

	private PlacementGameTests() {}
}
