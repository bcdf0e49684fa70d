/*
 * Wires the mod into the loader. The constructor registers the loot-modifier serializer register
 * and two lifecycle listeners on the mod bus, then the server config spec, then a ServerEvents
 * instance on the global Forge bus. Network registration waits until common setup, and the
 * GameTest suite is added only when the loader raises its test registration event.
 */
package dev.lanmedex;

import com.mojang.logging.LogUtils;

import dev.lanmedex.config.ServerConfig;
import dev.lanmedex.gametest.PlacementGameTests;
import dev.lanmedex.loot.PortableStateLootModifier;
import dev.lanmedex.network.ModNetwork;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/** Mod entrypoint and event registration. */
@Mod(LanmeDex.MOD_ID)
public final class LanmeDex {

    public static final String MOD_ID = "lanmedex";
    public static final Logger LOGGER = LogUtils.getLogger();

    public LanmeDex(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();
        PortableStateLootModifier.SERIALIZERS.register(modBus);
        modBus.addListener(this::commonSetup);
        modBus.addListener(this::registerGameTests);

        context.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);

        // ServerEvents declares instance (non-static) handlers, so an object is registered rather
        // than the class.
        MinecraftForge.EVENT_BUS.register(new ServerEvents());
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers ModNetwork.register to the main thread after the parallel setup phase
        // instead of running it on the setup worker.
        event.enqueueWork(ModNetwork::register);
    }

    /** Registers the {@link PlacementGameTests} GameTest suite. */
    private void registerGameTests(RegisterGameTestsEvent event) {
        event.register(PlacementGameTests.class);
    }
}
