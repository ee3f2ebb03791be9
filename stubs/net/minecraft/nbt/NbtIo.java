// Stand-in for Minecraft 1.21.1 (not served here): binary NBT read/write.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class NbtIo {
    /** A nameless tag (type byte + payload), as sent over the network. */
    public static void writeAnyTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        tag.write(output);
    }

    public static Tag readAnyTag(DataInput input) throws IOException {
        return readTagPayload(input.readByte(), input);
    }

    private static Tag readTagPayload(byte type, DataInput input) throws IOException {
        return switch (type) {
            case Tag.TAG_BYTE -> new NumericTag(type, input.readByte());
            case Tag.TAG_INT -> new NumericTag(type, input.readInt());
            case Tag.TAG_FLOAT -> new NumericTag(type, input.readFloat());
            case Tag.TAG_STRING -> StringTag.valueOf(input.readUTF());
            case Tag.TAG_LIST -> {
                byte elementType = input.readByte();
                int size = input.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) {
                    list.add(readTagPayload(elementType, input));
                }
                yield list;
            }
            case Tag.TAG_COMPOUND -> {
                CompoundTag compound = new CompoundTag();
                byte childType;
                while ((childType = input.readByte()) != Tag.TAG_END) {
                    String key = input.readUTF();
                    compound.put(key, readTagPayload(childType, input));
                }
                yield compound;
            }
            // Only the byte, int, float, string, list and compound types are read here; Minecraft
            // also reads the other NBT types and caps size and depth.
            default -> throw new IOException("Unsupported NBT tag type in this stand-in: " + type);
        };
    }
}
