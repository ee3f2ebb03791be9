// Stand-in for Cloth Config (not served here): a config row carrying tooltip lines.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Optional;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.network.chat.Component;

public abstract class TooltipListEntry<T> extends AbstractConfigListEntry<T> {
    private final Supplier<Optional<Component[]>> tooltipSupplier;

    public TooltipListEntry(Component fieldName, Supplier<Optional<Component[]>> tooltipSupplier) {
        super(fieldName, false);
        this.tooltipSupplier = tooltipSupplier;
    }

    public Optional<Component[]> getTooltip() {
        return tooltipSupplier == null ? Optional.empty() : tooltipSupplier.get();
    }
}
