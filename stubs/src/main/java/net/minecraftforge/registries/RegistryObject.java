// Stand-in for Forge 47: a registered value looked up by its id.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> {
    private final ForgeRegistry<? super T> registry;
    private final ResourceLocation id;

    RegistryObject(ForgeRegistry<? super T> registry, ResourceLocation id) {
        this.registry = registry;
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        T value = (T) registry.getValue(id);
        // Forge throws NullPointerException here rather than IllegalStateException.
        if (value == null) throw new IllegalStateException("Registry object not present: " + id);
        return value;
    }
}
