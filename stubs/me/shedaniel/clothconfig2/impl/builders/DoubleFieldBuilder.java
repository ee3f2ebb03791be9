// Stand-in for Cloth Config (not served here): builds a text-box entry for Double values.
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.network.chat.Component;

public class DoubleFieldBuilder extends FieldBuilder<Double, DoubleFieldBuilder> {
    public DoubleFieldBuilder(Component fieldNameKey, Double value) {
        super(fieldNameKey, value, Double::parseDouble, "double");
    }
}
