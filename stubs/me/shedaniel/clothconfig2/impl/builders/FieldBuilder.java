// Stand-in for Cloth Config (not served here): the entry builder every field shares; by default a text-box entry.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.TextFieldListEntry;

import net.minecraft.network.chat.Component;

/** Defaults, tooltips and the restart flag are not shown here, so they are not kept. */
public class FieldBuilder<T, SELF extends FieldBuilder<T, SELF>> {
    protected final Component fieldNameKey;
    protected final T value;
    protected Consumer<T> saveConsumer;
    private final Function<String, T> parser;
    private final String numberType;

    FieldBuilder(Component fieldNameKey, T value, Function<String, T> parser, String numberType) {
        this.fieldNameKey = fieldNameKey;
        this.value = value;
        this.parser = parser;
        this.numberType = numberType;
    }

    @SuppressWarnings("unchecked")
    private SELF self() {
        return (SELF) this;
    }

    public SELF setDefaultValue(Supplier<T> defaultValue) {
        return self();
    }

    public SELF setTooltip(Component... tooltip) {
        return self();
    }

    public SELF setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return self();
    }

    public SELF requireRestart() {
        return self();
    }

    public AbstractConfigListEntry<T> build() {
        return new TextFieldListEntry<>(fieldNameKey, value, saveConsumer, parser, numberType);
    }
}
