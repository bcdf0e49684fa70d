// Stand-in for Minecraft 1.20.1: a packet buffer with the game's var-ints (7 bits a byte, low bits first).
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readIndex;

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            written.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        written.write(value);
        return this;
    }

    public int m_130242_() {
        byte[] bytes = written.toByteArray();
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            // Rejects a sixth byte as the game does, though the game throws a plain
            // RuntimeException.
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte next = bytes[readIndex++];
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) return value;
        }
    }
}
