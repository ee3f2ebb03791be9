package me.symelin.fightorflight.client.config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/** Translation keys and humanised fallbacks for the hand-built Cloth Config GUI. */
public final class ConfigText {
    private ConfigText() {
    }

    /** {@code SIDESTEP_ACTION} -> {@code SIDESTEP ACTION}: splits on underscores and capitalises each part's first letter. */
    public static String humanize(String snakeCase) {
        String[] parts = snakeCase.split("_");
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            // Empty parts from leading, trailing or doubled underscores are dropped, so "_a__b"
            // gives "A B".
            if (part.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append(' ');
            }
            // Only the first letter changes and the rest keep their case, so "sideStep" stays
            // "SideStep".
            out.append(Character.toUpperCase(part.charAt(0)));
            if (part.length() > 1) {
                out.append(part.substring(1));
            }
        }
        return out.toString();
    }

    public static Component name(FofConfigPage page, Field field) {
        return Component.translatableWithFallback(page.fieldKey(field.getName()), humanize(field.getName()));
    }

    public static Component[] tooltip(FofConfigPage page, Field field) {
        List<Component> lines = new ArrayList<>();
        String comment = ConfigFields.comment(field);
        // The field comment is the fallback text. The humanised name is used only when the comment
        // is empty.
        lines.add(Component.translatableWithFallback(page.tooltipKey(field.getName()), comment.isEmpty() ? humanize(field.getName()) : comment));
        if (ConfigFields.requiresRestart(page, field)) {
            lines.add(Component.translatableWithFallback("text.fightorflight.config.needs_restart", "Takes effect after a game restart").withStyle(ChatFormatting.GOLD));
        }
        // The raw field name.
        lines.add(Component.literal(field.getName()).withStyle(ChatFormatting.DARK_GRAY));
        // Line order is fixed: text, then the optional restart note, then the raw name.
        return lines.toArray(new Component[0]);
    }

    /** The category name half of a {@code "Name, description"} comment. */
    public static String categoryName(String raw) {
        // This splits at the first comma only, so later commas stay in the description.
        int comma = raw.indexOf(',');
        return comma < 0 ? raw : raw.substring(0, comma);
    }

    /** The description half of a {@code "Name, description"} comment; may be empty. */
    public static String categoryDescription(String raw) {
        int comma = raw.indexOf(',');
        return comma < 0 ? "" : raw.substring(comma + 1).trim();
    }

    /** {@code "InBattle Audio, controls when..."} -> {@code "inbattle_audio"}, for translation keys. */
    public static String categorySlug(String raw) {
        // Each run of non-alphanumerics becomes one underscore, and underscores at either end are
        // stripped. For example, "InBattle Audio!" becomes "inbattle_audio".
        return categoryName(raw).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_").replaceAll("^_|_$", "");
    }

    /**
     * The translated tab title. An empty category maps to the "misc" key; otherwise the raw category name is
     * the fallback when no translation exists.
     */
    public static Component categoryTitle(String raw) {
        if (raw.isEmpty()) {
            return Component.translatableWithFallback("text.fightorflight.config.category.misc", "General");
        }
        return Component.translatableWithFallback("text.fightorflight.config.category." + categorySlug(raw), categoryName(raw));
    }

    /** The translated tooltip for a tab, falling back to the description half of the category comment. */
    public static Component categoryTooltip(String raw) {
        String description = categoryDescription(raw);
        return Component.translatableWithFallback("text.fightorflight.config.category." + categorySlug(raw) + ".description", description);
    }

    /** A standalone button key, under {@code text.fightorflight.config.}. */
    public static Component button(String key, String fallback) {
        return Component.translatableWithFallback("text.fightorflight.config." + key, fallback);
    }
}
