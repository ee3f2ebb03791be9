// Stand-in for Minecraft 1.21.1 (not served here): the basic stream codecs (over FriendlyByteBuf instead of Netty's ByteBuf).
package net.minecraft.network.codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<FriendlyByteBuf, Boolean> BOOL = of(FriendlyByteBuf::readBoolean, FriendlyByteBuf::writeBoolean);
    StreamCodec<FriendlyByteBuf, Integer> INT = of(FriendlyByteBuf::readInt, FriendlyByteBuf::writeInt);
    StreamCodec<FriendlyByteBuf, Integer> VAR_INT = of(FriendlyByteBuf::readVarInt, FriendlyByteBuf::writeVarInt);
    StreamCodec<FriendlyByteBuf, String> STRING_UTF8 = of(FriendlyByteBuf::readUtf, FriendlyByteBuf::writeUtf);
    StreamCodec<FriendlyByteBuf, CompoundTag> COMPOUND_TAG = of(buf -> {
        CompoundTag tag = buf.readNbt();
        if (tag == null) {
            throw new IllegalStateException("Expected a compound tag, got nothing");
        }
        return tag;
    }, FriendlyByteBuf::writeNbt);

    private static <V> StreamCodec<FriendlyByteBuf, V> of(java.util.function.Function<FriendlyByteBuf, V> reader,
            java.util.function.BiConsumer<FriendlyByteBuf, V> writer) {
        return new StreamCodec<>() {
            @Override
            public V decode(FriendlyByteBuf buffer) {
                return reader.apply(buffer);
            }

            @Override
            public void encode(FriendlyByteBuf buffer, V value) {
                writer.accept(buffer, value);
            }
        };
    }
}
