// Stand-in for Forge 47: entries that a mod registers when it hands the register its mod bus.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public final class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modId;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private DeferredRegister(ResourceKey<?> key, String modId) {
        registry = (ForgeRegistry<T>) ForgeRegistries.byKey(key);
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<?> key, String modId) {
        return new DeferredRegister<>(key, modId);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(modId, name);
        entries.put(id, supplier);
        return new RegistryObject<>(registry, id);
    }

    /**
     * Registers every entry at once and ignores the bus, whereas Forge waits for the registry
     * event posted on that bus.
     */
    public void register(IEventBus bus) {
        entries.forEach((id, supplier) -> registry.register(id, supplier.get()));
    }
}
