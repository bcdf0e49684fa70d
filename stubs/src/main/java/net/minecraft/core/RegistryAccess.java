// Stand-in for Minecraft 1.20.1: access to the dynamic registries; nothing here reads any.
package net.minecraft.core;

public class RegistryAccess {
}
