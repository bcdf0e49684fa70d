// Stand-in for Forge 47: a mod's config of one type, read from its TOML file.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        fileName = modId + "-" + type.name().toLowerCase() + ".toml";
    }

    public Type getType() { return type; }

    /** Loads the file from folder (for SERVER, the world's serverconfig), or the defaults when it is absent. */
    public void load(Path folder) throws IOException {
        Path file = folder.resolve(fileName);
        CommentedConfig config = CommentedConfig.inMemory();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                config = TomlFormat.instance().createParser().parse(reader);
            }
        }
        spec.setConfig(config);
    }
}
