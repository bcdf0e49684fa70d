/*
 * Carries the slot and open-menu id of a workstation-open request.
 */
package dev.lanmedex.network;

import net.minecraft.network.FriendlyByteBuf;

public record OpenWorkstationPacket(int slot, int containerId) {
    public static void encode(OpenWorkstationPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.slot);
        buffer.m_130130_(packet.containerId);
    }

    public static OpenWorkstationPacket decode(FriendlyByteBuf buffer) {
        // Arguments evaluate left to right, so reads follow the write order: slot, then
        // containerId.
        return new OpenWorkstationPacket(buffer.m_130242_(), buffer.m_130242_());
    }
}
