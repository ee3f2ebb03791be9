// Stand-in for Minecraft 1.21.1 (not served here): a numeric NBT tag (one class here for the byte, int and float tags).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class NumericTag implements Tag {
    private final byte id;
    private final Number data;

    NumericTag(byte id, Number data) {
        this.id = id;
        this.data = data;
    }

    @Override
    public byte getId() {
        return id;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        switch (id) {
            case TAG_BYTE -> output.writeByte(data.byteValue());
            case TAG_INT -> output.writeInt(data.intValue());
            default -> output.writeFloat(data.floatValue());
        }
    }

    public byte getAsByte() {
        return data.byteValue();
    }

    public int getAsInt() {
        return data.intValue();
    }

    public float getAsFloat() {
        return data.floatValue();
    }

    @Override
    public Tag copy() {
        return this;
    }
}
