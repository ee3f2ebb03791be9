// Stand-in for Architectury API (not served here): payload networking between the integrated client and server of one JVM.
package dev.architectury.networking;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class NetworkManager {
    private static final Map<ResourceLocation, Channel<?>> C2S = new HashMap<>(), S2C = new HashMap<>();

    public enum Side {
        S2C,
        C2S
    }

    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();

        void queue(Runnable runnable);
    }

    private record Context(Player getPlayer) implements PacketContext {
        @Override
        public void queue(Runnable runnable) {
            runnable.run();
        }
    }

    /** Encodes the payload to bytes and decodes a fresh one (every byte must be read), which the receiver gets at once. */
    private record Channel<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        @SuppressWarnings("unchecked")
        void deliver(CustomPacketPayload payload, Player player) {
            RegistryAccess access = Minecraft.getInstance().level.registryAccess();
            RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf(access);
            codec.encode(out, (T) payload);
            RegistryFriendlyByteBuf in = new RegistryFriendlyByteBuf(out.toByteArray(), access);
            T decoded = codec.decode(in);
            if (in.isReadable()) {
                throw new IllegalStateException("Payload " + payload.type().id() + " left " + in.readableBytes() + " bytes unread");
            }
            receiver.receive(decoded, new Context(player));
        }
    }

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        (side == Side.C2S ? C2S : S2C).put(type.id(), new Channel<>(codec, receiver));
    }

    /** A dedicated server's encode-only registration; this JVM always plays the client, which registers the receiver. */
    public static <T extends CustomPacketPayload> void registerS2CPayloadType(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
    }

    /** The sender is the level's ServerPlayer sharing the LocalPlayer's UUID; S2C gets the LocalPlayer. */
    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        C2S.get(payload.type().id()).deliver(payload, minecraft.level.getPlayerByUUID(minecraft.player.getUUID()));
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        S2C.get(payload.type().id()).deliver(payload, Minecraft.getInstance().player);
    }

    public static boolean canServerReceive(ResourceLocation id) {
        return C2S.containsKey(id);
    }

    public static boolean canPlayerReceive(ServerPlayer player, ResourceLocation id) {
        return S2C.containsKey(id);
    }
}
