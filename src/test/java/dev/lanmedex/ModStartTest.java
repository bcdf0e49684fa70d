/*
 * Starts the mod once through the test launcher and checks how it is wired up. The test covers the
 * default ticking limit and the server and client listeners on the Forge event bus. It also covers
 * the loot modifier codec under its id, network message 0 and the single game-test holder class,
 * then runs the game tests and expects each to pass.
 */
package dev.lanmedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lanmedex.client.ClientInventoryEvents;
import dev.lanmedex.config.ServerConfig;
import dev.lanmedex.gametest.PlacementGameTests;
import dev.lanmedex.loot.PortableStateLootModifier;
import dev.lanmedex.network.ModNetwork;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import standin.Launcher;

class ModStartTest {
    @Test
    void launcherStartsTheModWithEverythingRegisteredAndItsGameTestsPass() throws Exception {
        Launcher launcher = TestWorld.launcher();

        assertTrue(launcher.mod instanceof LanmeDex);
        // 16 is the default ticking limit and also the value that an out-of-range entry is
        // corrected to in TooltipAndConfigTest.
        assertEquals(16, ServerConfig.MAX_TICKING.get());
        assertTrue(MinecraftForge.EVENT_BUS.listens(ServerEvents.class, TickEvent.PlayerTickEvent.class));
        assertTrue(MinecraftForge.EVENT_BUS.listens(ServerEvents.class, PlayerInteractEvent.RightClickBlock.class));
        assertTrue(MinecraftForge.EVENT_BUS.listens(ServerEvents.class, BlockEvent.EntityPlaceEvent.class));
        assertTrue(MinecraftForge.EVENT_BUS.listens(ClientInventoryEvents.class, InputEvent.MouseButton.Pre.class));
        assertSame(PortableStateLootModifier.CODEC,
                ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(new ResourceLocation("lanmedex:portable_state")));
        assertTrue(ModNetwork.CHANNEL.hasMessage(0));
        // Set.of compares by content, so any extra or missing holder class fails this assertion.
        assertEquals(Set.of(PlacementGameTests.class), launcher.gameTestHolders);

        Map<String, String> results = launcher.runGameTests();
        Map<String, String> expected = new HashMap<>();
        for (String test : new String[] {"enchantingtablekeepslapis", "blockswithoutinventoryblockentitieskeepinputs",
                "containerblockentitieskeepinputs", "statefulshulkercanalwaysreopen"}) {
            // Names are the lower-cased holder class and method joined by a dot, each with a null
            // result. Comparing whole maps fails on any missing, extra or non-null entry.
            expected.put("placementgametests." + test, null);
        }
        assertEquals(expected, results);
    }
}
