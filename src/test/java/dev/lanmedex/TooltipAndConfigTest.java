/*
 * Checks the tooltip lines of carried items for each workstation kind, and how the world's server
 * config changes behaviour. The config cases are turning tooltips off, disabling a kind,
 * denylisting an id, and correcting invalid values to their defaults. Config is written into a
 * JUnit temporary world folder and loaded through the launcher, and defaults are reloaded after
 * each test. opens places a stack in a new player's slot 0 and opens it; on a refusal it also
 * asserts that the single message is the refusal text.
 */
package dev.lanmedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lanmedex.config.ServerConfig;
import dev.lanmedex.menu.PortableMenuOpener;
import dev.lanmedex.state.PortableState;
import dev.lanmedex.workstation.WorkstationKind;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TooltipAndConfigTest {
    @TempDir
    Path world;

    @AfterEach
    void restoreDefaults() throws Exception {
        TestWorld.launcher().loadServerConfig(TestWorld.DEFAULT_WORLD);
    }

    /** Writes the world's server config file and loads it as Forge does when the world starts. */
    private void loadConfig(String toml) throws Exception {
        Files.createDirectories(world.resolve("serverconfig"));
        Files.writeString(world.resolve("serverconfig/lanmedex-server.toml"), toml);
        TestWorld.launcher().loadServerConfig(world);
    }

    /** The tooltip lines after the item's name, as the player reads them. */
    private static List<String> tooltip(ItemStack stack, ServerPlayer player) {
        List<Component> lines = stack.m_41651_(player);
        return lines.subList(1, lines.size()).stream().map(Component::getString).toList();
    }

    /** A carried workstation of that kind holding the items; its block entity data is returned. */
    private static CompoundTag carried(ItemStack stack, WorkstationKind kind, ItemStack... items) {
        PortableState.initialize(stack, kind);
        return ContainerHelper.m_18973_(PortableState.blockEntityTag(stack), List.of(items));
    }

    /** Opens the item from slot 0 as the server does on the client's request; true when a menu opened. */
    private static boolean opens(ItemStack stack) {
        ServerPlayer player = TestWorld.player(TestWorld.level());
        player.m_150109_().m_6836_(0, stack);
        PortableMenuOpener.open(player, 0);
        // A successful open replaces the player's current menu, so a menu still equal to the
        // inventory menu means nothing opened.
        if (player.f_36096_ != player.f_36095_) return true;
        assertEquals(List.of("This item can't be opened from the inventory."),
                player.messages.stream().map(Component::getString).toList());
        return false;
    }

    @Test
    void carriedFurnaceTooltipShowsUseStoredItemsProgressAndFuelUnlessTurnedOff() throws Exception {
        ServerPlayer player = TestWorld.player(TestWorld.level());
        // 130 is stored as the signed byte -126; the tooltip reads it unsigned.
        ItemStack furnace = new ItemStack(Items.f_41962_);
        CompoundTag data = carried(furnace, WorkstationKind.FURNACE,
                new ItemStack(Items.f_151050_, 130), new ItemStack(Items.f_42413_, 5));
        data.m_128405_("CookTime", 40);
        data.m_128405_("BurnTime", 1200);

        // Stored items sums the counts over all slots, 130 + 5 = 135. Progress and fuel come from
        // CookTime and BurnTime.
        assertEquals(List.of("Ctrl + right-click in the inventory to open", "Stored items: 135",
                "Progress: 40, fuel: 1200"), tooltip(furnace, player));

        loadConfig("[behaviour]\nshowTooltip = false\n");
        // With showTooltip off, every line after the name is gone, including the open hint.
        assertEquals(List.of(), tooltip(furnace, player));
    }

    @Test
    void tooltipLinesFollowTheKind() {
        ServerPlayer player = TestWorld.player(TestWorld.level());
        ItemStack stand = new ItemStack(Blocks.f_50255_.m_5456_());
        CompoundTag data = carried(stand, WorkstationKind.BREWING_STAND, new ItemStack(Items.f_42588_));
        data.m_128405_("BrewTime", 300);
        data.m_128405_("Fuel", 7);
        ItemStack shulker = new ItemStack(Items.f_42265_);
        carried(shulker, WorkstationKind.SHULKER_BOX, new ItemStack(Items.f_42416_, 3));

        assertEquals(List.of("Ctrl + right-click in the inventory to open", "Stored items: 1",
                "Progress: 300, fuel: 7"), tooltip(stand, player));
        // A shulker box shows its stored items but has no progress line, and a stack without
        // stored state shows only the hint.
        assertEquals(List.of("Ctrl + right-click in the inventory to open", "Stored items: 3"), tooltip(shulker, player));
        assertEquals(List.of("Ctrl + right-click in the inventory to open"),
                tooltip(new ItemStack(Blocks.f_50091_.m_5456_()), player));
    }

    @Test
    void worldConfigTurnsKindsOffAndDenylistsIds() throws Exception {
        loadConfig("""
                [vanilla]
                furnace = false
                [compatibility]
                denylist = ["minecraft:crafting_table"]
                """);

        // The furnace kind is turned off and the crafting table id is denylisted, so both are
        // refused. The furnace also loses its tooltip.
        assertFalse(opens(new ItemStack(Items.f_41962_)));
        assertFalse(opens(new ItemStack(Blocks.f_50091_.m_5456_())));
        assertEquals(List.of(), tooltip(new ItemStack(Items.f_41962_), TestWorld.player(TestWorld.level())));
        // Only the named kind and id are refused; an absent key keeps its default.
        assertTrue(opens(new ItemStack(Blocks.f_50620_.m_5456_())));
        assertTrue(opens(new ItemStack(Blocks.f_50679_.m_5456_())));
        assertTrue(ServerConfig.SHOW_TOOLTIP.get());
    }

    @Test
    void invalidValuesAreCorrectedToTheirDefaults() throws Exception {
        loadConfig("""
                [compatibility]
                denylist = ["minecraft:crafting_table", "Minecraft:furnace"]
                [behaviour]
                maximumTickingMachinesPerPlayer = 129
                allowStatefulPlacement = "no"
                """);

        // One bad id, "Minecraft:furnace", resets the whole list to its empty default, so the
        // crafting table opens again.
        assertEquals(List.of(), ServerConfig.DENYLIST.get());
        assertTrue(opens(new ItemStack(Blocks.f_50091_.m_5456_())));
        // 129 is corrected to 16, and the string "no" given for a boolean is corrected to true.
        assertEquals(16, ServerConfig.MAX_TICKING.get());
        assertTrue(ServerConfig.ALLOW_PLACEMENT.get());
    }
}
