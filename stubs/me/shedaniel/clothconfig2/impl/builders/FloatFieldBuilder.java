// Stand-in for Cloth Config (not served here): builds a text-box entry for Float values.
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.network.chat.Component;

public class FloatFieldBuilder extends FieldBuilder<Float, FloatFieldBuilder> {
    public FloatFieldBuilder(Component fieldNameKey, Float value) {
        super(fieldNameKey, value, Float::parseFloat, "float");
    }
}
