// Stand-in for Minecraft 1.20.1: an NBT value that can copy itself.
package net.minecraft.nbt;

public interface Tag {
    Tag m_6426_();

    byte m_7060_();
}
