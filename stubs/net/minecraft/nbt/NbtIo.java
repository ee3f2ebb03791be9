// Stand-in for Minecraft 1.21.1 (not served here): binary NBT read/write.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class NbtIo {
    private NbtIo() {
    }

    /** A named root compound (empty name), as in NBT files. */
    public static void write(CompoundTag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        output.writeUTF("");
        tag.write(output);
    }

    public static CompoundTag read(DataInput input) throws IOException {
        byte type = input.readByte();
        if (type != Tag.TAG_COMPOUND) {
            throw new IOException("Root tag must be a named compound tag");
        }
        input.readUTF();
        return (CompoundTag) readTagPayload(type, input, 0);
    }

    /** A nameless tag (type byte + payload), as sent over the network. */
    public static void writeAnyTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) {
            tag.write(output);
        }
    }

    /** Null for the end tag. */
    public static Tag readAnyTag(DataInput input) throws IOException {
        byte type = input.readByte();
        return type == Tag.TAG_END ? null : readTagPayload(type, input, 0);
    }

    private static Tag readTagPayload(byte type, DataInput input, int depth) throws IOException {
        if (depth > 512) {
            throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        }
        switch (type) {
            case Tag.TAG_BYTE:
                return ByteTag.valueOf(input.readByte());
            case Tag.TAG_INT:
                return IntTag.valueOf(input.readInt());
            case Tag.TAG_LONG:
                return LongTag.valueOf(input.readLong());
            case Tag.TAG_FLOAT:
                return FloatTag.valueOf(input.readFloat());
            case Tag.TAG_DOUBLE:
                return DoubleTag.valueOf(input.readDouble());
            case Tag.TAG_STRING:
                return StringTag.valueOf(input.readUTF());
            case Tag.TAG_LIST: {
                byte elementType = input.readByte();
                int size = input.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) {
                    list.add(readTagPayload(elementType, input, depth + 1));
                }
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag compound = new CompoundTag();
                byte childType;
                while ((childType = input.readByte()) != Tag.TAG_END) {
                    String key = input.readUTF();
                    compound.put(key, readTagPayload(childType, input, depth + 1));
                }
                return compound;
            }
            default:
                throw new IOException("Unsupported NBT tag type in this stand-in: " + type);
        }
    }
}
