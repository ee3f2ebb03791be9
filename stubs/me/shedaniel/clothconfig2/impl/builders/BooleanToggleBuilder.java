// Stand-in for Cloth Config (not served here): builds a Yes/No toggle entry.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;

import net.minecraft.network.chat.Component;

public class BooleanToggleBuilder extends FieldBuilder<Boolean, BooleanListEntry, BooleanToggleBuilder> {
    public BooleanToggleBuilder(Component fieldNameKey, boolean value) {
        super(fieldNameKey, value);
    }

    @Override
    public BooleanListEntry build() {
        return new BooleanListEntry(fieldNameKey, value, defaultValue, saveConsumer, tooltipSupplier(), requireRestart);
    }
}
