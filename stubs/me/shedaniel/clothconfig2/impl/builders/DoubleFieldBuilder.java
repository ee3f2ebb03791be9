// Stand-in for Cloth Config (not served here): builds a text-box entry for Double values.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.TextFieldListEntry;

import net.minecraft.network.chat.Component;

public class DoubleFieldBuilder extends FieldBuilder<Double, TextFieldListEntry<Double>, DoubleFieldBuilder> {
    public DoubleFieldBuilder(Component fieldNameKey, Double value) {
        super(fieldNameKey, value);
    }

    @Override
    public TextFieldListEntry<Double> build() {
        return new TextFieldListEntry<>(fieldNameKey, value, defaultValue, saveConsumer, tooltipSupplier(), requireRestart,
                text -> Double.parseDouble(text.trim()), 0D, Component.translatableWithFallback("text.cloth-config.error.not_valid_number_double", "Not a valid number! (double)"));
    }
}
