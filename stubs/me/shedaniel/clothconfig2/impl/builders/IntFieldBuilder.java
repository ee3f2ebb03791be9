// Stand-in for Cloth Config (not served here): builds a text-box entry for Integer values.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.TextFieldListEntry;

import net.minecraft.network.chat.Component;

public class IntFieldBuilder extends FieldBuilder<Integer, TextFieldListEntry<Integer>, IntFieldBuilder> {
    public IntFieldBuilder(Component fieldNameKey, Integer value) {
        super(fieldNameKey, value);
    }

    @Override
    public TextFieldListEntry<Integer> build() {
        return new TextFieldListEntry<>(fieldNameKey, value, defaultValue, saveConsumer, tooltipSupplier(), requireRestart,
                text -> Integer.parseInt(text.trim()), 0, Component.translatableWithFallback("text.cloth-config.error.not_valid_number_int", "Not a valid number! (int)"));
    }
}
