/*
 * Sets up the mod's single network channel and registers its one message, a client-to-server
 * request to open a carried workstation from an inventory slot. Until register runs, the channel
 * knows no message type.
 */
package dev.lanmedex.network;

import dev.lanmedex.menu.PortableMenuOpener;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    /**
     * Both sides compare this string with equals, so a peer reporting any other version is
     * refused.
     */
    private static final String PROTOCOL = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
        .named(ResourceLocation.fromNamespaceAndPath("lanmedex", "main"))
        .networkProtocolVersion(() -> PROTOCOL)
        .clientAcceptedVersions(PROTOCOL::equals)
        .serverAcceptedVersions(PROTOCOL::equals)
        .simpleChannel();

    private ModNetwork() {
    }

    public static void register() {
        // Discriminator 0, and the message is accepted only when travelling from client to server.
        CHANNEL.messageBuilder(OpenWorkstationPacket.class, 0, NetworkDirection.PLAY_TO_SERVER)
            .encoder(OpenWorkstationPacket::encode)
            .decoder(OpenWorkstationPacket::decode)
            .consumerMainThread((packet, context) -> {
                // Null sender means no player to act for, and the request is dropped.
                var sender = context.get().getSender();
                // Only honour the request for the menu the player currently has open
                if (sender != null && sender.f_36096_.f_38840_ == packet.containerId()) {
                    PortableMenuOpener.open(sender, packet.slot());
                }
                // Marked handled even when the request was ignored.
                context.get().setPacketHandled(true);
            })
            .add();
    }
}
