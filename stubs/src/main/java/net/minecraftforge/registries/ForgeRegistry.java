// Stand-in for Forge 47: a registry of values by id, both ways.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new HashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public void register(String id, V value) { register(new ResourceLocation(id), value); }

    public void register(ResourceLocation id, V value) {
        if (values.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        keys.put(value, id);
    }

    /** Null for a value that is not registered. */
    public ResourceLocation getKey(V value) { return keys.get(value); }

    public V getValue(ResourceLocation id) { return values.get(id); }
}
