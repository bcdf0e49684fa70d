// Stand-in for Forge 47's loader, not Forge's code: does Forge's part for the mod that META-INF/mods.toml names,
// then runs its game tests, each on a fresh stand-in level.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class Launcher {
    private static Launcher started;
    public final FMLJavaModLoadingContext context;
    public final Object mod;
    public final Set<Class<?>> gameTestHolders;

    /** Starts the mod once in this process; world holds serverconfig/, as a server's world folder does. */
    public static synchronized Launcher start(Path world) throws Exception {
        if (started == null) started = new Launcher(world);
        return started;
    }

    private Launcher(Path world) throws Exception {
        String modId;
        try (Reader reader = new InputStreamReader(Launcher.class.getResourceAsStream("/META-INF/mods.toml"), StandardCharsets.UTF_8)) {
            List<Config> mods = TomlFormat.instance().createParser().parse(reader).get("mods");
            modId = mods.get(0).get("modId");
        }
        context = new FMLJavaModLoadingContext(modId);
        Object constructed = null;
        Path root = Path.of(Launcher.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, Launcher.class.getClassLoader());
                Mod main = type.getAnnotation(Mod.class);
                if (main != null && main.value().equals(modId)) {
                    constructed = type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
                }
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // Loads as the client side; Forge registers a subscriber only when its value lists
                // the side that is actually running.
                if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(type);
                }
            }
        }
        mod = constructed;
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        context.getModEventBus().post(setup);
        setup.runEnqueuedWork();
        RegisterGameTestsEvent tests = new RegisterGameTestsEvent();
        context.getModEventBus().post(tests);
        gameTestHolders = tests.holders();
        loadServerConfig(world);
    }

    /** Loads the SERVER configs from world/serverconfig, as Forge does when a world starts. */
    public void loadServerConfig(Path world) throws IOException {
        for (ModConfig config : context.configs()) {
            if (config.getType() == ModConfig.Type.SERVER) config.load(world.resolve("serverconfig"));
        }
    }

    /** Runs every registered game test; maps each test's name to null when it passed, else to its failure. */
    public Map<String, String> runGameTests() throws IllegalAccessException {
        Map<String, String> results = new LinkedHashMap<>();
        for (Class<?> holder : gameTestHolders) {
            for (Method method : holder.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(GameTest.class)) continue;
                String name = holder.getSimpleName().toLowerCase() + "." + method.getName().toLowerCase();
                GameTestHelper helper = new GameTestHelper(new ServerLevel(new MinecraftServer(), Level.f_46428_), new BlockPos(0, 64, 0));
                try {
                    method.invoke(null, helper);
                    // Only the direct call counts here, whereas the game's test runner also ticks
                    // the level until the test succeeds or times out.
                    results.put(name, helper.succeeded() ? null : "the test did not succeed");
                } catch (InvocationTargetException e) {
                    results.put(name, String.valueOf(e.getCause()));
                }
            }
        }
        return results;
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> results = start(Path.of(args.length > 0 ? args[0] : "world")).runGameTests();
        results.forEach((name, failure) -> System.out.println(name + ": " + (failure == null ? "pass" : "fail - " + failure)));
        long failed = results.values().stream().filter(failure -> failure != null).count();
        System.out.println((results.size() - failed) + " passed, " + failed + " failed");
        System.exit(failed == 0 ? 0 : 1);
    }
}
