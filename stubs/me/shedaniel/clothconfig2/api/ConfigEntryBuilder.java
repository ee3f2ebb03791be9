// Stand-in for Cloth Config (not served here): starts the entry builders.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.DoubleFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.FloatFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.StringFieldBuilder;

import net.minecraft.network.chat.Component;

/**
 * Only these five entry kinds can be started here; Cloth Config's builder also starts sliders,
 * lists, dropdowns and other entries.
 */
public class ConfigEntryBuilder {
    public BooleanToggleBuilder startBooleanToggle(Component fieldNameKey, boolean value) {
        return new BooleanToggleBuilder(fieldNameKey, value);
    }

    public IntFieldBuilder startIntField(Component fieldNameKey, int value) {
        return new IntFieldBuilder(fieldNameKey, value);
    }

    public FloatFieldBuilder startFloatField(Component fieldNameKey, float value) {
        return new FloatFieldBuilder(fieldNameKey, value);
    }

    public DoubleFieldBuilder startDoubleField(Component fieldNameKey, double value) {
        return new DoubleFieldBuilder(fieldNameKey, value);
    }

    public StringFieldBuilder startStrField(Component fieldNameKey, String value) {
        return new StringFieldBuilder(fieldNameKey, value);
    }
}
