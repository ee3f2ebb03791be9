package me.symelin.fightorflight.client.config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import me.symelin.fightorflight.CobblemonFightOrFlight;
import me.shedaniel.autoconfig.AutoConfig;

import net.minecraft.client.Minecraft;

/**
 * Persists and resets config pages. The GUIs stage values into the real config objects (Cloth Config entries
 * write through their save consumers as the user edits), so "save" is an AutoConfig save and "reset" is a copy
 * from a fresh defaults instance followed by a save, done per page.
 */
public final class FofConfigSaver {
    private FofConfigSaver() {
    }

    /** Back up the page's file, save the page to disk, then run the after-save hooks. */
    public static void save(FofConfigPage page) {
        // The backup must come first, because the save overwrites the file being copied.
        backup(page);
        AutoConfig.getConfigHolder(page.modelClass()).save();
        FofConfigApplyHooks.afterSave(page);
    }

    /** Reset every page to its defaults. */
    public static void resetAll() {
        for (FofConfigPage page : FofConfigPage.values()) {
            reset(page);
        }
    }

    /** Reset every field of one page to a fresh defaults instance, then persist. */
    public static void reset(FofConfigPage page) {
        Object live = AutoConfig.getConfigHolder(page.modelClass()).getConfig();
        Object defaults = page.newDefaults();

        for (Field field : ConfigFields.all(page.modelClass())) {
            ConfigFields.write(field, live, ConfigFields.copy(ConfigFields.read(field, defaults)));
        }
        // Each page is saved separately, so each gets its own backup and after-save hooks.
        save(page);
    }

    public static Path configDirectory() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve("config");
    }

    /** Copy the file about to be overwritten to {@code <file>.json5.bak}. */
    private static void backup(FofConfigPage page) {
        Path file = configDirectory().resolve(page.fileName() + ".json5");
        // With no file on disk there is nothing to back up, and the save goes ahead without one.
        if (!Files.exists(file)) {
            return;
        }
        try {
            // ".bak" is appended to the full name, so "x.json5" becomes "x.json5.bak". An older
            // backup is overwritten.
            Files.copy(file, file.resolveSibling(file.getFileName() + ".bak"), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Not fatal: the save goes on without a backup.
            CobblemonFightOrFlight.LOGGER.warn("Could not back up {}: {}", file, e.toString());
        }
    }
}
