// Stand-in for Forge 47: collects the game test holders that mods register.
package net.minecraftforge.event;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraftforge.eventbus.api.Event;

public class RegisterGameTestsEvent extends Event {
    private final Set<Class<?>> holders = new LinkedHashSet<>();

    public void register(Class<?> holder) { holders.add(holder); }

    public Set<Class<?>> holders() { return holders; }
}
