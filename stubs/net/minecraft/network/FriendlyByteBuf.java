// Stand-in for Minecraft 1.21.1 (not served here): a byte buffer (byte-array backed, no Netty) with the game's helpers; written to or read from.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final ByteArrayInputStream readable;

    public FriendlyByteBuf() {
        this(new byte[0]);
    }

    /** Stand-in: a buffer holding these bytes, ready to read. */
    public FriendlyByteBuf(byte[] bytes) {
        this.readable = new ByteArrayInputStream(bytes);
    }

    /** Stand-in: every byte written so far. */
    public byte[] toByteArray() {
        return written.toByteArray();
    }

    public int readableBytes() {
        return readable.available();
    }

    public boolean isReadable() {
        return readableBytes() > 0;
    }

    public FriendlyByteBuf writeByte(int value) {
        written.write(value);
        return this;
    }

    public byte readByte() {
        int b = readable.read();
        if (b < 0) {
            throw new IndexOutOfBoundsException("No readable bytes left");
        }
        return (byte) b;
    }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    /**
     * There is no length cap here, unlike Minecraft, which throws once a VarInt runs past five
     * bytes.
     */
    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public FriendlyByteBuf writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        written.writeBytes(bytes);
        return this;
    }

    /**
     * No maximum length is checked here, unlike Minecraft's 32767-character limit.
     */
    public String readUtf() {
        byte[] bytes = new byte[readVarInt()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = readByte();
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf writeNbt(Tag tag) {
        try {
            NbtIo.writeAnyTag(tag, new DataOutputStream(written));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /**
     * An end tag throws here, while Minecraft returns null for it and also limits the bytes read.
     */
    public CompoundTag readNbt() {
        try {
            return (CompoundTag) NbtIo.readAnyTag(new DataInputStream(readable));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
