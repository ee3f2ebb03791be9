// Stand-in for Cloth Config (not served here): collects title, parent, categories and the saving runnable, then builds the screen.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import me.shedaniel.clothconfig2.gui.AbstractConfigScreen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    private final ConfigEntryBuilder entryBuilder = new ConfigEntryBuilder();
    private Screen parent;
    private Component title;
    private Runnable savingRunnable;

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(Screen parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return entryBuilder;
    }

    /** Categories are matched by their shown text. */
    public ConfigCategory getOrCreateCategory(Component categoryKey) {
        return categories.computeIfAbsent(categoryKey.getString(), k -> new ConfigCategory(categoryKey));
    }

    /**
     * Here a builder with no categories still yields a screen, while Cloth Config's build() throws
     * when no category was added.
     */
    public Screen build() {
        return new AbstractConfigScreen(parent, title, new ArrayList<>(categories.values()), savingRunnable) {
        };
    }
}
