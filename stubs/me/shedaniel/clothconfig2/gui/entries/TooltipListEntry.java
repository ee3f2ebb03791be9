// Stand-in for Cloth Config (not served here): a config row with tooltip lines (tooltips are not drawn here).
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Optional;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.network.chat.Component;

public abstract class TooltipListEntry<T> extends AbstractConfigListEntry<T> {
    public TooltipListEntry(Component fieldName, Supplier<Optional<Component[]>> tooltipSupplier) {
        super(fieldName);
    }
}
