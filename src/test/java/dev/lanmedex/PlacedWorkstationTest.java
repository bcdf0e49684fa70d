/*
 * Checks workstations placed from carried stacks. Placing moves the stored data into the block
 * entity, and breaking returns one item that carries the inputs and progress. A crafting table
 * reopens over its inputs, and config can refuse placement. A second player is locked out while
 * the menu is open, pistons are refused next to a tracked block, and bad saved entries are dropped
 * on load. Each test starts from holding, which puts stone at GROUND and a stack holding 5 items
 * in input 0 into the player's slot 0. The player then uses it on GROUND, which places the block
 * at PLACED.
 */
package dev.lanmedex;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lanmedex.state.PlacedWorkstationData;
import dev.lanmedex.state.PortableState;
import dev.lanmedex.workstation.SupportedWorkstations;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.PistonEvent;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PlacedWorkstationTest {
    private static final BlockPos GROUND = new BlockPos(0, 0, 0);
    /**
     * Using the held stack on GROUND puts the block here, so every check on the placed workstation
     * uses this position.
     */
    private static final BlockPos PLACED = GROUND.m_7494_();
    /**
     * This is the toString of the 5 items that holding stores in input 0. Matching it shows that
     * input 0 came back unchanged.
     */
    private static final String IRON = "5 raw_iron";

    @AfterEach
    void restoreConfig() throws Exception {
        TestWorld.launcher().loadServerConfig(TestWorld.DEFAULT_WORLD);
    }

    @Test
    void furnaceKeepsItsStateFromPlacingToBreaking() {
        ServerLevel level = TestWorld.level();
        ServerPlayer player = holding(level, Blocks.f_50094_);
        // The value set on the held stack must reach the placed furnace. The check reads it from
        // the block entity's private field by reflection.
        PortableState.blockEntityTag(player.m_21120_(MAIN_HAND)).m_128405_("BurnDuration", 1600);

        player.f_8941_.m_7179_(MAIN_HAND, GROUND);
        AbstractFurnaceBlockEntity furnace = (AbstractFurnaceBlockEntity) level.m_7702_(PLACED);
        assertEquals(1600, (Integer) ObfuscationReflectionHelper.getPrivateValue(AbstractFurnaceBlockEntity.class, furnace, "f_58317_"));

        furnace.m_6836_(2, new ItemStack(Items.f_42416_, 2));
        // Breaking yields exactly one furnace item, which carries input 0, the 2 output items
        // added after placing, and BurnDuration.
        List<ItemStack> drops = player.f_8941_.m_9280_(PLACED);
        assertEquals("[1 furnace]", drops.toString());
        assertEquals(IRON, slot(drops.get(0), 0));
        assertEquals("2 iron_ingot", slot(drops.get(0), 2));
        assertEquals(1600, PortableState.blockEntityTag(drops.get(0)).m_128451_("BurnDuration"));
    }

    @Test
    void craftingTableReopensOverItsInputsAndBreaksWithTheChange() {
        ServerLevel level = TestWorld.level();
        ServerPlayer player = holding(level, Blocks.f_50091_);
        player.f_8941_.m_7179_(MAIN_HAND, GROUND);

        // Using the placed table again opens its menu over the stored grid, where menu slot 1
        // shows input 0.
        player.f_8941_.m_7179_(MAIN_HAND, PLACED);
        assertEquals(IRON, player.f_36096_.f_38839_.get(1).m_7993_().toString());
        player.f_36096_.f_38839_.get(2).m_5852_(new ItemStack(Items.f_42593_, 4));

        // Menu slot 2 comes back as stored slot 1 and menu slot 1 as stored slot 0, so menu slots
        // run one ahead of stored slots. Breaking the table also closes the menu.
        List<ItemStack> drops = player.f_8941_.m_9280_(PLACED);
        assertSame(player.f_36095_, player.f_36096_);
        // The inventory is empty, so the grid items end up only in the dropped table and are not
        // returned to the player.
        assertTrue(player.m_150109_().m_7983_());
        assertEquals("[1 crafting_table]", drops.toString());
        assertEquals("4 blaze_powder", slot(drops.get(0), 1));
        assertEquals(IRON, slot(drops.get(0), 0));
    }

    @Test
    void disabledPlacementIsRefusedAndCreativeClearsTheHeldCopy() throws Exception {
        Path config = Files.createDirectories(Path.of("target", "no-placement-world", "serverconfig"));
        Files.writeString(config.resolve("lanmedex-server.toml"), "[behaviour]\nallowStatefulPlacement = false\n");
        // getParent() is the world folder, because loadServerConfig looks for serverconfig under
        // the world.
        TestWorld.launcher().loadServerConfig(config.getParent());
        ServerLevel level = TestWorld.level();
        ServerPlayer player = holding(level, Blocks.f_50091_);
        player.f_8941_.m_7179_(MAIN_HAND, GROUND);
        // With placement off, PLACED still holds the block it held before and the player gets the
        // refusal message.
        assertTrue(level.m_8055_(PLACED).m_60713_(Blocks.f_50016_));
        assertEquals("Placing workstations that hold items is disabled.", player.messages.get(0).getString());

        restoreConfig();
        // Once default config is restored and this ability flag is set, placing works but the held
        // stack loses its state. The broken block still returns input 0.
        player.m_150110_().f_35937_ = true;
        player.f_8941_.m_7179_(MAIN_HAND, GROUND);
        assertFalse(PortableState.has(player.m_21120_(MAIN_HAND)));
        assertEquals(IRON, slot(player.f_8941_.m_9280_(PLACED).get(0), 0));
    }

    @Test
    void placedMenuIsLockedForASecondPlayerUntilClosed() {
        ServerLevel level = TestWorld.level();
        ServerPlayer player = holding(level, Blocks.f_50617_);
        player.f_8941_.m_7179_(MAIN_HAND, GROUND);
        ServerPlayer other = TestWorld.player(level);

        // While this flag is set, the other player's use opens no menu. After the owner opens the
        // menu, clearing the flag makes the other player's use get the lock message. Once the
        // owner closes the menu, the other player's use opens it.
        other.m_20260_(true);
        other.f_8941_.m_7179_(MAIN_HAND, PLACED);
        assertSame(other.f_36095_, other.f_36096_);
        player.f_8941_.m_7179_(MAIN_HAND, PLACED);
        other.m_20260_(false);
        other.f_8941_.m_7179_(MAIN_HAND, PLACED);
        assertEquals("Someone else is using this workstation.", other.messages.get(0).getString());
        player.m_6915_();
        other.f_8941_.m_7179_(MAIN_HAND, PLACED);
        assertNotSame(other.f_36095_, other.f_36096_);
    }

    @Test
    void enchantingTableAndDegradedAnvilBreakWithTheirState() {
        ServerLevel level = TestWorld.level();
        ServerPlayer player = holding(level, Blocks.f_50201_);
        player.f_8941_.m_7179_(MAIN_HAND, GROUND);
        List<ItemStack> drops = player.f_8941_.m_9280_(PLACED);
        assertEquals("[1 enchanting_table]", drops.toString());
        assertEquals(IRON, slot(drops.get(0), 0));

        player = holding(level, Blocks.f_50322_);
        player.f_8941_.m_7179_(MAIN_HAND, GROUND);
        // The anvil is swapped for another block state after placing. The drop follows the block
        // now at PLACED and still carries input 0.
        level.m_46597_(PLACED, Blocks.f_50323_.m_49966_());
        drops = player.f_8941_.m_9280_(PLACED);
        assertEquals("[1 chipped_anvil]", drops.toString());
        assertEquals(IRON, slot(drops.get(0), 0));
        // Breaking the stone underneath drops only stone and no second workstation item.
        assertEquals("[1 stone]", player.f_8941_.m_9280_(GROUND).toString());
    }

    @Test
    void pistonsCannotMoveATrackedWorkstation() {
        ServerLevel level = TestWorld.level();
        holding(level, Blocks.f_50091_).f_8941_.m_7179_(MAIN_HAND, GROUND);
        BlockPos west = PLACED.m_121945_(Direction.WEST);

        // A piston west of the table pushing east is refused. It is still refused one block
        // further out with stone between them, because the push would still move the table.
        assertTrue(pistonCancelled(level, west, Direction.EAST));
        level.m_46597_(west, Blocks.f_50069_.m_49966_());
        assertTrue(pistonCancelled(level, west.m_121945_(Direction.WEST), Direction.EAST));
        // A piston facing down onto the stone pushes away from the table, so it is allowed.
        assertFalse(pistonCancelled(level, west.m_7494_(), Direction.DOWN));
    }

    @Test
    void placedDataIsSavedAndReadBackWithoutBadEntries() {
        ServerLevel level = TestWorld.level();
        holding(level, Blocks.f_50091_).f_8941_.m_7179_(MAIN_HAND, GROUND);
        // Saving writes the entries into the server's saved data. The test then copies the first
        // entry twice to make one with an unparsable block id at GROUND and one without an ItemTag
        // above PLACED.
        level.m_8895_().m_78151_();
        ListTag entries = level.m_7654_().savedData.get("minecraft:overworld/data/lanmedex_placed.dat")
                .m_128469_("data").m_128437_("Entries", 10);
        CompoundTag badId = entries.m_128728_(0).m_6426_();
        badId.m_128356_("Pos", GROUND.m_121878_());
        badId.m_128359_("Block", "Not An Id");
        CompoundTag noItemTag = entries.m_128728_(0).m_6426_();
        noItemTag.m_128356_("Pos", PLACED.m_7494_().m_121878_());
        noItemTag.m_128473_("ItemTag");
        entries.add(badId);
        entries.add(noItemTag);

        // A new ServerLevel on the same server loads the edited list. Both bad entries are skipped
        // while the good entry at PLACED survives.
        PlacedWorkstationData data = PlacedWorkstationData.get(new ServerLevel(level.m_7654_(), Level.f_46428_));
        assertFalse(data.contains(GROUND));
        assertFalse(data.contains(PLACED.m_7494_()));
        assertEquals(IRON, slot(PortableState.fromStored(Blocks.f_50091_, data.peek(PLACED, Blocks.f_50091_)), 0));
    }

    /** A new player holding the block as a carried workstation with 5 raw iron in input 0, over stone. */
    private static ServerPlayer holding(ServerLevel level, Block block) {
        level.m_46597_(GROUND, Blocks.f_50069_.m_49966_());
        ItemStack stack = new ItemStack(block.m_5456_());
        PortableState.initialize(stack, SupportedWorkstations.vanillaKind(block));
        CompoundTag tag = PortableState.blockEntityTag(stack);
        // A one-element list writes only slot 0.
        ContainerHelper.m_18973_(tag, List.of(new ItemStack(Items.f_151050_, 5)));
        stack.m_41784_().m_128365_("BlockEntityTag", tag);
        ServerPlayer player = TestWorld.player(level);
        player.m_150109_().m_6836_(0, stack);
        return player;
    }

    /** What input slot i of a carried workstation holds. */
    private static String slot(ItemStack stack, int i) {
        // Nine slots cover a crafting grid, and stored slots past what the stack holds read as
        // empty.
        return TestWorld.stored(stack, 9).get(i).toString();
    }

    private static boolean pistonCancelled(ServerLevel level, BlockPos piston, Direction direction) {
        // Forge's post returns true when a listener cancelled the event.
        return MinecraftForge.EVENT_BUS.post(new PistonEvent.Pre(level, piston, direction));
    }
}
