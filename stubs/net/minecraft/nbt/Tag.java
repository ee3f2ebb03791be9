// Stand-in for Minecraft 1.21.1 (not served here): an NBT tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_FLOAT = 5;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;

    byte getId();

    /** Writes the payload (no type byte, no name). */
    void write(DataOutput output) throws IOException;

    Tag copy();
}
