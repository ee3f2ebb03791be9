/*
 * Builds the Cloth Config screen for one config page from the fields of its model class and opens
 * it, and also offers a tick-driven path that opens the hub once the current screen has gone.
 * create reads the live model and a fresh defaults instance, groups the fields into tabs by
 * category, and builds one typed entry per field whose save consumer writes into the live model.
 * The "Only modified" and "Reset tab" actions capture every entry's current value and rebuild the
 * whole screen through open. They pass those values as overrides, together with the shown tab
 * title so that the same tab reopens. The deferred-hub state is static, and it is only acted on
 * after init has registered its listener.
 */
package me.symelin.fightorflight.client.config;

import dev.architectury.event.events.client.ClientTickEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

import me.symelin.fightorflight.CobblemonFightOrFlight;
import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.gui.AbstractConfigScreen;
import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.DoubleFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.FloatFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.StringFieldBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Builds and opens the Cloth Config screens for the config pages. Each tab starts with an action row
 * ({@link ActionRowEntry}) holding "Only modified" and "Reset tab", followed by the tab's fields.
 */
public final class FofConfigScreens {
    /**
     * Guards init so that the tick listener is registered at most once.
     */
    private static boolean initialized;
    /**
     * Set by openHubDeferred and cleared by the tick listener when it opens the hub.
     */
    private static boolean hubPending;
    /**
     * Counts the ticks spent waiting for the current screen to close; reset to 0 once the hub
     * opens.
     */
    private static int hubWaitTicks;
    /**
     * Parent for the queued hub, cleared after it is handed over.
     */
    private static Screen hubParent;

    private FofConfigScreens() {
    }

    /** Register the client tick listener that opens a hub queued by {@link #openHubDeferred}. */
    public static void init() {
        // Register only once.
        if (initialized) {
            return;
        }
        initialized = true;

        ClientTickEvent.CLIENT_POST.register(client -> {
            if (!hubPending) {
                return;
            }
            // Wait for the current screen to close, for at most 40 ticks.
            if (client.screen != null && hubWaitTicks < 40) {
                hubWaitTicks++;
                return;
            }
            // After 40 waiting ticks the hub opens even if a screen is still shown. For example,
            // with a screen open the whole time, ticks 1 to 40 only count and tick 41 opens the
            // hub.
            hubPending = false;
            hubWaitTicks = 0;
            Screen parent = hubParent;
            hubParent = null;
            CobblemonFightOrFlight.LOGGER.debug("[FOF] opening the config hub now (screen before: {})",
                    client.screen == null ? "none" : client.screen.getClass().getSimpleName());
            client.setScreen(new FofConfigHubScreen(parent));
        });
    }

    /**
     * Only queues the hub, and nothing opens unless init has registered the tick listener. A
     * second call before the hub opens replaces the parent.
     */
    public static void openHubDeferred(Screen parent) {
        CobblemonFightOrFlight.LOGGER.debug("[FOF] queueing the config hub for the next client tick (parent: {})",
                parent == null ? "none" : parent.getClass().getSimpleName());
        hubParent = parent;
        hubPending = true;
    }

    /**
     * Opens the hub at once, replacing the current screen.
     */
    public static void openHub(Screen parent) {
        Minecraft.getInstance().setScreen(new FofConfigHubScreen(parent));
    }

    /** Open a page, optionally pre-filled with values staged by a screen rebuild. */
    public static void open(Screen parent, FofConfigPage page, Map<String, Object> overrides, boolean onlyModified, String selectedCategory) {
        Minecraft.getInstance().setScreen(create(parent, page, overrides, onlyModified, selectedCategory));
    }

    /**
     * overrides maps field names to values that take precedence over the model when entries are
     * built. selectedCategory is matched against the translated tab titles, and null leaves the
     * builder's default tab selected.
     */
    public static Screen create(Screen parent, FofConfigPage page, Map<String, Object> overrides, boolean onlyModified, String selectedCategory) {
        Object model = AutoConfig.getConfigHolder(page.modelClass()).getConfig();
        // The fresh defaults supply each entry's default value, the Only modified filter and Reset
        // tab.
        Object defaults = page.newDefaults();

        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable(page.titleKey()));
        ConfigEntryBuilder eb = builder.entryBuilder();
        // Filled in tab order while entries are built. The saving runnable, the dirty check and
        // the staged snapshot read it only when they run, after building has finished.
        Map<String, AbstractConfigListEntry<?>> entriesByName = new LinkedHashMap<>();
        // Saving persists the whole page through FofConfigSaver, including the backup and
        // after-save hooks. Entries hidden by "Only modified" save their staged values too.
        builder.setSavingRunnable(() -> {
            // Each entry's save consumer runs first, so the model holds the edited values before
            // FofConfigSaver writes the file.
            entriesByName.values().forEach(AbstractConfigListEntry::save);
            FofConfigSaver.save(page);
        });

        // Snapshot the model *now*, before the per-entry save consumers below start rewriting it as the user
        // edits, so the dirty check compares against the values the screen opened with.
        Map<String, Object> savedFieldValues = new LinkedHashMap<>();
        for (Field field : ConfigFields.all(page.modelClass())) {
            savedFieldValues.put(field.getName(), normalize(ConfigFields.read(field, model)));
        }

        // One supplier is shared by every tab's action row, so an edit in any tab marks every
        // action row as edited.
        Supplier<Boolean> dirty = () -> isDirty(entriesByName, savedFieldValues);

        // LinkedHashMap keeps the tabs in the order in which each category first appears among the
        // fields.
        LinkedHashMap<String, List<Field>> categories = new LinkedHashMap<>();
        for (Field field : ConfigFields.all(page.modelClass())) {
            categories.computeIfAbsent(ConfigFields.category(field), k -> new ArrayList<>()).add(field);
        }

        // Captures the current values of all entries, including those hidden by Only modified, to
        // pass as overrides to a rebuilt screen.
        Supplier<Map<String, Object>> staged = () -> {
            Map<String, Object> values = new LinkedHashMap<>();
            entriesByName.forEach((name, entry) -> values.put(name, entry.getValue()));
            return values;
        };

        for (Map.Entry<String, List<Field>> entry : categories.entrySet()) {
            String category = entry.getKey();
            List<Field> fields = entry.getValue();
            ConfigCategory configCategory = builder.getOrCreateCategory(ConfigText.categoryTitle(category));
            // The rebuilt screen matches this translated title to reselect the tab.
            String shownCategory = ConfigText.categoryTitle(category).getString();
            String description = ConfigText.categoryDescription(category);
            if (!description.isEmpty()) {
                configCategory.setDescription(new Component[] { ConfigText.categoryTooltip(category) });
            }

            // "Only modified" and "Reset tab" live on the first row of the tab; both rebuild the screen with
            // the currently staged values.
            ActionRowEntry actions = new ActionRowEntry(
                    Component.empty(),
                    new ActionRowEntry.Action(ConfigText.button("action.only_modified", "Only modified"),
                            () -> open(parent, page, staged.get(), !onlyModified, shownCategory)),
                    new ActionRowEntry.Action(ConfigText.button("action.reset_category", "Reset tab"), () -> {
                        // Starts from every staged value and then overwrites only this tab's
                        // fields with copies of the defaults, so edits on other tabs survive the
                        // rebuild.
                        Map<String, Object> values = staged.get();
                        for (Field field : fields) {
                            values.put(field.getName(), ConfigFields.copy(ConfigFields.read(field, defaults)));
                        }
                        open(parent, page, values, onlyModified, shownCategory);
                    })
            );
            actions.setEditedSupplier(dirty);
            configCategory.addEntry(actions);

            for (Field field : fields) {
                // buildEntry returns null for a field kind without a builder case. Such a field
                // gets no entry, so it is never staged, saved or counted as dirty.
                AbstractConfigListEntry<?> configEntry = buildEntry(page, field, eb, model, defaults, overrides);
                if (configEntry == null) {
                    continue;
                }
                // Registered even when hidden below, so the value is still staged, saved and
                // passed to validation.
                entriesByName.put(field.getName(), configEntry);
                // "Only modified": hide fields that still hold their default value.
                if (onlyModified && !differsFromDefault(configEntry, ConfigFields.read(field, defaults))) {
                    continue;
                }
                configCategory.addEntry(configEntry);
            }
        }

        FofConfigValidation.wire(page, entriesByName);

        Screen screen = builder.build();
        // Reopen on the tab that was selected before the rebuild.
        if (selectedCategory != null && screen instanceof AbstractConfigScreen acs) {
            List<String> order = new ArrayList<>(categories.keySet());
            for (int i = 0; i < order.size(); i++) {
                // Matches on the translated title text, so the first tab with that text wins; if
                // nothing matches, the default tab stays selected.
                if (ConfigText.categoryTitle(order.get(i)).getString().equals(selectedCategory)) {
                    acs.selectedCategoryIndex = i;
                    break;
                }
            }
        }
        return screen;
    }

    private static AbstractConfigListEntry<?> buildEntry(FofConfigPage page, Field field, ConfigEntryBuilder eb, Object model, Object defaults, Map<String, Object> overrides) {
        var name = ConfigText.name(page, field);
        var tip = ConfigText.tooltip(page, field);
        boolean requiresRestart = ConfigFields.requiresRestart(page, field);
        // Uses containsKey rather than a null check, so an override whose value is null still
        // takes precedence over the model.
        Object current = overrides.containsKey(field.getName()) ? overrides.get(field.getName()) : ConfigFields.read(field, model);
        // Writes each saved value straight into the model.
        Consumer<Object> sync = value -> ConfigFields.write(field, model, value);

        // Each scalar case casts the current value to the field's boxed type, reads the default
        // lazily from the defaults instance and marks the entry as needing a restart when
        // required.
        return switch (ConfigFields.kind(field)) {
            case BOOLEAN -> {
                BooleanToggleBuilder builder = eb.startBooleanToggle(name, (Boolean) current)
                        .setDefaultValue(() -> (Boolean) ConfigFields.read(field, defaults))
                        .setTooltip(tip)
                        .setSaveConsumer(sync::accept);
                if (requiresRestart) {
                    builder.requireRestart();
                }
                yield builder.build();
            }
            case INT -> {
                IntFieldBuilder builder = eb.startIntField(name, (Integer) current)
                        .setDefaultValue(() -> (Integer) ConfigFields.read(field, defaults))
                        .setTooltip(tip)
                        .setSaveConsumer(sync::accept);
                if (requiresRestart) {
                    builder.requireRestart();
                }
                yield builder.build();
            }
            case FLOAT -> {
                FloatFieldBuilder builder = eb.startFloatField(name, (Float) current)
                        .setDefaultValue(() -> (Float) ConfigFields.read(field, defaults))
                        .setTooltip(tip)
                        .setSaveConsumer(sync::accept);
                if (requiresRestart) {
                    builder.requireRestart();
                }
                yield builder.build();
            }
            case DOUBLE -> {
                DoubleFieldBuilder builder = eb.startDoubleField(name, (Double) current)
                        .setDefaultValue(() -> (Double) ConfigFields.read(field, defaults))
                        .setTooltip(tip)
                        .setSaveConsumer(sync::accept);
                if (requiresRestart) {
                    builder.requireRestart();
                }
                yield builder.build();
            }
            case STRING -> {
                StringFieldBuilder builder = eb.startStrField(name, (String) current)
                        .setDefaultValue(() -> (String) ConfigFields.read(field, defaults))
                        .setTooltip(tip)
                        .setSaveConsumer(sync::accept);
                if (requiresRestart) {
                    builder.requireRestart();
                }
                yield builder.build();
            }
            case STRING_LIST -> {
                // Separate mutable copies for the staged value, the on-disk snapshot and the defaults.
                List<String> initial = toList(current);
                // Read from the model even when an override supplied the initial list.
                List<String> savedSnapshot = toList(ConfigFields.read(field, model));
                List<String> listDefaults = toList(ConfigFields.read(field, defaults));
                // Edits arrive as a list and are converted to a String[] before being written to
                // the model.
                StringTagListEntry entry = new StringTagListEntry(name, field.getName(), initial, savedSnapshot, () -> listDefaults, value -> sync.accept(value.toArray(new String[0])), tip, FofConfigValueSource.forField(field.getName()));
                entry.setRequiresRestart(requiresRestart);
                yield entry;
            }
            // Other kinds yield null, and create skips them.
            default -> null;
        };
    }

    @SuppressWarnings("unchecked")
    private static List<String> toList(Object value) {
        // Always returns a new mutable list: arrays and lists are copied, and any other value,
        // including null, gives an empty list.
        if (value instanceof String[] array) {
            return new ArrayList<>(Arrays.asList(array));
        }
        if (value instanceof List<?> list) {
            return new ArrayList<>((List<String>) list);
        }
        return new ArrayList<>();
    }

    /**
     * Diff the entries against the snapshot taken when the screen was created, never against the model
     * itself: the save consumers update the model as the user edits, so comparing against it would always
     * read "clean".
     */
    private static boolean isDirty(Map<String, AbstractConfigListEntry<?>> entries, Map<String, Object> savedFieldValues) {
        // Returns at the first entry that differs.
        for (var entry : entries.entrySet()) {
            if (differs(entry.getValue(), savedFieldValues.get(entry.getKey()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The snapshot values were normalized when they were taken, so only the entry's value is
     * normalized here. A name missing from the snapshot compares against null.
     */
    private static boolean differs(AbstractConfigListEntry<?> entry, Object onDisk) {
        return !Objects.equals(normalize(entry.getValue()), onDisk);
    }

    /** Whether the entry's current value differs from the field's default. */
    private static boolean differsFromDefault(AbstractConfigListEntry<?> entry, Object defaultValue) {
        return !Objects.equals(normalize(entry.getValue()), normalize(defaultValue));
    }

    /** {@code String[]} has no value {@code equals}; without this every String[] field reads as modified. */
    private static Object normalize(Object value) {
        // For example, a String[] holding "a" and "b" becomes the list [a, b], which equals any
        // other list with the same elements in the same order.
        if (value instanceof String[] array) {
            return new ArrayList<>(Arrays.asList(array));
        }
        return value;
    }
}
