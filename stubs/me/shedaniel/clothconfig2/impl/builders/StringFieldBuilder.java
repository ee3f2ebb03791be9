// Stand-in for Cloth Config (not served here): builds a text-box entry for String values.
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.network.chat.Component;

public class StringFieldBuilder extends FieldBuilder<String, StringFieldBuilder> {
    public StringFieldBuilder(Component fieldNameKey, String value) {
        super(fieldNameKey, value, text -> text, null);
    }
}
