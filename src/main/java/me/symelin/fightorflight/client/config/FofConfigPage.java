package me.symelin.fightorflight.client.config;

import java.util.Locale;

import me.shedaniel.autoconfig.ConfigData;
import me.symelin.fightorflight.config.FightOrFlightCommonConfigModel;
import me.symelin.fightorflight.config.FightOrFlightMovesConfigModel;

/** The config pages: one AutoConfig model and one {@code <fileName>.json5} file each. */
public enum FofConfigPage {
    COMMON(FightOrFlightCommonConfigModel.class, "fightorflight_common"),
    MOVES(FightOrFlightMovesConfigModel.class, "fightorflight_moves");

    private final Class<? extends ConfigData> modelClass;
    private final String fileName;

    FofConfigPage(Class<? extends ConfigData> modelClass, String fileName) {
        this.modelClass = modelClass;
        this.fileName = fileName;
    }

    public Class<? extends ConfigData> modelClass() {
        return modelClass;
    }

    /** The file name without {@code .json5}; the same as the model's {@code @Config} name. */
    public String fileName() {
        return fileName;
    }

    public String titleKey() {
        return prefix() + "title";
    }

    public String fieldKey(String name) {
        return prefix() + "option." + name;
    }

    public String tooltipKey(String name) {
        return fieldKey(name) + ".tooltip";
    }

    /** A fresh model holding the default values. */
    public Object newDefaults() {
        try {
            return modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the defaults of " + modelClass.getName(), e);
        }
    }

    private String prefix() {
        return "text.fightorflight.config." + name().toLowerCase(Locale.ROOT) + ".";
    }
}
