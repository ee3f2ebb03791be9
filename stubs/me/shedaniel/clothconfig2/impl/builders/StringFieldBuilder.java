// Stand-in for Cloth Config (not served here): builds a text-box entry for String values.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.TextFieldListEntry;

import net.minecraft.network.chat.Component;

public class StringFieldBuilder extends FieldBuilder<String, TextFieldListEntry<String>, StringFieldBuilder> {
    public StringFieldBuilder(Component fieldNameKey, String value) {
        super(fieldNameKey, value);
    }

    @Override
    public TextFieldListEntry<String> build() {
        return new TextFieldListEntry<>(fieldNameKey, value, defaultValue, saveConsumer, tooltipSupplier(), requireRestart,
                text -> text, "", Component.empty());
    }
}
