// Stand-in for Cloth Config (not served here): builds a text-box entry for Integer values.
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.network.chat.Component;

public class IntFieldBuilder extends FieldBuilder<Integer, IntFieldBuilder> {
    public IntFieldBuilder(Component fieldNameKey, Integer value) {
        super(fieldNameKey, value, Integer::parseInt, "int");
    }
}
