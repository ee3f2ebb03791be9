// Stand-in for Cloth Config (not served here): a config row with a field name and a restart flag.
package me.shedaniel.clothconfig2.api;

import net.minecraft.network.chat.Component;

public abstract class AbstractConfigListEntry<T> extends AbstractConfigEntry<T> {
    private final Component fieldName;
    private boolean requiresRestart;

    public AbstractConfigListEntry(Component fieldName, boolean requiresRestart) {
        this.fieldName = fieldName;
        this.requiresRestart = requiresRestart;
    }

    @Override
    public Component getFieldName() {
        return fieldName;
    }

    public boolean isRequiresRestart() {
        return requiresRestart;
    }

    public void setRequiresRestart(boolean requiresRestart) {
        this.requiresRestart = requiresRestart;
    }
}
