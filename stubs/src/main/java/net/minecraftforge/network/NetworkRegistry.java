// Stand-in for Forge 47: builds a named network channel with its protocol version.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    public static final class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> serverAccepted;

        private ChannelBuilder(ResourceLocation name) { this.name = name; }

        public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        /**
         * The predicate is ignored here, whereas Forge keeps it for the version check on
         * connection.
         */
        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) { return this; }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            serverAccepted = accepted;
            return this;
        }

        /** The server refuses a channel whose client version it does not accept. */
        public SimpleChannel simpleChannel() {
            // Forge does this check when a connection is made, not when the channel is built.
            if (!serverAccepted.test(version.get())) throw new IllegalStateException("Channel " + name + " refused");
            return new SimpleChannel();
        }
    }

    private NetworkRegistry() {}
}
