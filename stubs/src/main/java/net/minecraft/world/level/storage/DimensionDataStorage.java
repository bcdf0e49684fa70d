// Stand-in for Minecraft 1.20.1: a dimension's saved data, one instance a name, read from and saved to the world save.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, CompoundTag> files;
    private final String folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Map<String, CompoundTag> files, String folder) {
        this.files = files;
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            CompoundTag file = files.get(folder + "/data/" + key + ".dat");
            return file == null ? create.get() : load.apply(file.m_128469_("data").m_6426_());
        });
    }

    /** Writes every dirty data as {data: …, DataVersion: 3465}. */
    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (!data.m_77764_()) return;
            CompoundTag file = new CompoundTag();
            file.m_128365_("data", data.m_7176_(new CompoundTag()));
            file.m_128405_("DataVersion", 3465);
            // Kept in the given map, where Minecraft writes a compressed file to disk.
            files.put(folder + "/data/" + name + ".dat", file);
            data.m_77760_(false);
        });
    }
}
