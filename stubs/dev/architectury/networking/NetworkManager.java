// Stand-in for Architectury API (not served here): payload networking between the integrated client and server of one JVM.
package dev.architectury.networking;

import java.util.HashMap;
import java.util.Map;

import dev.architectury.utils.Env;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Every payload is really encoded with its registered codec into a byte buffer and decoded from it
 * on the receiving side; the receiver then runs at once on the calling thread.
 */
public final class NetworkManager {
    private static final Map<ResourceLocation, Channel<?>> C2S = new HashMap<>();
    private static final Map<ResourceLocation, Channel<?>> S2C = new HashMap<>();

    private NetworkManager() {
    }

    public enum Side {
        S2C,
        C2S
    }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();

        void queue(Runnable runnable);

        Env getEnvironment();
    }

    /** A codec and, when this side handles the payload, its receiver (null for an S2C type registered for encoding only). */
    private record Channel<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                         NetworkReceiver<T> receiver) {
        /** Encodes to bytes, decodes a fresh payload from them (every byte must be read), then hands it to the receiver. */
        @SuppressWarnings("unchecked")
        void deliver(CustomPacketPayload payload, Player player, Env env) {
            Level level = Minecraft.getInstance().level;
            RegistryAccess access = level == null ? null : level.registryAccess();
            RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf(access);
            codec.encode(out, (T) payload);
            RegistryFriendlyByteBuf in = new RegistryFriendlyByteBuf(out.toByteArray(), access);
            T decoded = codec.decode(in);
            if (in.isReadable()) {
                throw new IllegalStateException("Payload " + payload.type().id() + " left " + in.readableBytes() + " bytes unread");
            }
            if (receiver != null) {
                receiver.receive(decoded, new Context(player, env));
            }
        }
    }

    private record Context(Player getPlayer, Env getEnvironment) implements PacketContext {
        @Override
        public void queue(Runnable runnable) {
            runnable.run();
        }
    }

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        (side == Side.C2S ? C2S : S2C).put(type.id(), new Channel<>(codec, receiver));
    }

    /** Server-only registration of an S2C type, so it can be encoded; this side has no receiver for it. */
    public static <T extends CustomPacketPayload> void registerS2CPayloadType(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        S2C.putIfAbsent(type.id(), new Channel<>(codec, null));
    }

    /** Client to server: the sender is the level's ServerPlayer sharing the LocalPlayer's UUID. */
    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || minecraft.player == null) {
            throw new IllegalStateException("sendToServer needs Minecraft.level and Minecraft.player");
        }
        Player sender = minecraft.level.getPlayerByUUID(minecraft.player.getUUID());
        channel(C2S, payload, "C2S").deliver(payload, sender, Env.SERVER);
    }

    /** Server to client: the context's player is the client's LocalPlayer. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        channel(S2C, payload, "S2C").deliver(payload, Minecraft.getInstance().player, Env.CLIENT);
    }

    public static boolean canServerReceive(ResourceLocation id) {
        Channel<?> channel = C2S.get(id);
        return channel != null && channel.receiver() != null;
    }

    public static boolean canPlayerReceive(ServerPlayer player, ResourceLocation id) {
        Channel<?> channel = S2C.get(id);
        return channel != null && channel.receiver() != null;
    }

    private static Channel<?> channel(Map<ResourceLocation, Channel<?>> channels, CustomPacketPayload payload, String side) {
        Channel<?> channel = channels.get(payload.type().id());
        if (channel == null) {
            throw new IllegalArgumentException("Unregistered " + side + " payload " + payload.type().id());
        }
        return channel;
    }
}
