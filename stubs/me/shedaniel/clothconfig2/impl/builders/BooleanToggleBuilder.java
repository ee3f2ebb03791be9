// Stand-in for Cloth Config (not served here): builds a Yes/No toggle entry.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;

import net.minecraft.network.chat.Component;

public class BooleanToggleBuilder extends FieldBuilder<Boolean, BooleanToggleBuilder> {
    public BooleanToggleBuilder(Component fieldNameKey, boolean value) {
        super(fieldNameKey, value, null, null);
    }

    @Override
    public BooleanListEntry build() {
        return new BooleanListEntry(fieldNameKey, value, saveConsumer);
    }
}
