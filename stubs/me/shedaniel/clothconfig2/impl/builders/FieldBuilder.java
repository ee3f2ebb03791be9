// Stand-in for Cloth Config (not served here): the settings every entry builder shares.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.network.chat.Component;

public abstract class FieldBuilder<T, A extends AbstractConfigListEntry<T>, SELF extends FieldBuilder<T, A, SELF>> {
    protected final Component fieldNameKey;
    protected final T value;
    protected Supplier<T> defaultValue;
    protected Component[] tooltip;
    protected Consumer<T> saveConsumer;
    protected boolean requireRestart;

    protected FieldBuilder(Component fieldNameKey, T value) {
        this.fieldNameKey = fieldNameKey;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private SELF self() {
        return (SELF) this;
    }

    public SELF setDefaultValue(Supplier<T> defaultValue) {
        this.defaultValue = defaultValue;
        return self();
    }

    public SELF setTooltip(Component... tooltip) {
        this.tooltip = tooltip;
        return self();
    }

    public SELF setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return self();
    }

    public SELF requireRestart() {
        this.requireRestart = true;
        return self();
    }

    protected Supplier<Optional<Component[]>> tooltipSupplier() {
        Component[] lines = tooltip;
        return () -> Optional.ofNullable(lines);
    }

    public abstract A build();
}
