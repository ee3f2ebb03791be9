// Stand-in for Cloth Config (not served here): builds a text-box entry for Float values.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.TextFieldListEntry;

import net.minecraft.network.chat.Component;

public class FloatFieldBuilder extends FieldBuilder<Float, TextFieldListEntry<Float>, FloatFieldBuilder> {
    public FloatFieldBuilder(Component fieldNameKey, Float value) {
        super(fieldNameKey, value);
    }

    @Override
    public TextFieldListEntry<Float> build() {
        return new TextFieldListEntry<>(fieldNameKey, value, defaultValue, saveConsumer, tooltipSupplier(), requireRestart,
                text -> Float.parseFloat(text.trim()), 0F, Component.translatableWithFallback("text.cloth-config.error.not_valid_number_float", "Not a valid number! (float)"));
    }
}
