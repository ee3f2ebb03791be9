/*
 * Attaches error suppliers to Cloth Config entries so the config screen marks values that are out
 * of range or out of order with a related field. wire picks the page's rule set; wireCommon and
 * wireMoves register rules through rangeOrder, positive and the general rule helper. Every
 * supplier keeps the shared entries map and re-reads live values through number when it is called,
 * so a rule comparing two fields follows edits to either one. The map must already hold the
 * entries, keyed by raw field name, before wire runs.
 */
package me.symelin.fightorflight.client.config;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.network.chat.Component;

/** Registers client-side validation callbacks for interrelated config edits. */
public final class FofConfigValidation {
    private FofConfigValidation() {
    }

    /**
     * Only COMMON and MOVES get rules; entries on any other page keep no error supplier from this
     * class.
     */
    public static void wire(FofConfigPage page, Map<String, AbstractConfigListEntry<?>> entries) {
        switch (page) {
            case COMMON -> wireCommon(entries);
            case MOVES -> wireMoves(entries);
            default -> {
            }
        }
    }

    private static void wireCommon(Map<String, AbstractConfigListEntry<?>> entries) {
        // The comparison is strict, so equal thresholds such as 50 and 50 fail, and the error
        // shows only on aggressive_threshold.
        rule(entries, "aggressive_threshold", "error.threshold_order",
                "Angry threshold must be higher than the neutral threshold",
                values -> number(values, "aggressive_threshold") > number(values, "neutral_threshold"));

        // Each pair hangs its error on the minimum field only, so lowering a maximum below its
        // minimum marks the minimum entry, not the one just edited.
        rangeOrder(entries, "minimum_attack_damage", "maximum_attack_damage");
        rangeOrder(entries, "minimum_ranged_attack_damage", "maximum_ranged_attack_damage");
        rangeOrder(entries, "minimum_attack_damage_player", "maximum_attack_damage_player");
        rangeOrder(entries, "minimum_ranged_attack_damage_player", "maximum_ranged_attack_damage_player");
        rangeOrder(entries, "minimum_ranged_attack_interval", "maximum_ranged_attack_interval");
        rangeOrder(entries, "minimum_melee_attack_interval", "maximum_melee_attack_interval");
        rangeOrder(entries, "minimum_movement_speed", "maximum_movement_speed");

        // The min, mid and max order is split into two pairwise rules on min_HP and mid_HP, so
        // max_HP itself never carries the error.
        rule(entries, "min_HP", "error.hp_order", "HP values must grow from min to mid to max",
                values -> number(values, "min_HP") <= number(values, "mid_HP"));
        rule(entries, "mid_HP", "error.hp_order", "HP values must grow from min to mid to max",
                values -> number(values, "mid_HP") <= number(values, "max_HP"));
        rule(entries, "min_HP_required_stat", "error.hp_stat_order",
                "HP stat thresholds must grow from min to mid to max",
                values -> number(values, "min_HP_required_stat") <= number(values, "mid_HP_required_stat"));
        rule(entries, "mid_HP_required_stat", "error.hp_stat_order",
                "HP stat thresholds must grow from min to mid to max",
                values -> number(values, "mid_HP_required_stat") <= number(values, "max_HP_required_stat"));

        // positive requires at least 1, so 0 and fractions such as 0.5 fail.
        positive(entries, "maximum_attack_stat");
        positive(entries, "maximum_special_attack_stat");
        positive(entries, "defense_stat_limit");
        positive(entries, "speed_stat_limit");
        positive(entries, "base_move_duration");
        positive(entries, "wild_alpha_switch_move_interval");

        // Unlike the positive fields, zero passes here.
        rule(entries, "time_to_cry_again", "error.not_negative", "Value cannot be negative",
                values -> number(values, "time_to_cry_again") >= 0D);
        // Both bounds are inclusive: 0 and 100 pass, 101 fails.
        rule(entries, "minimum_attack_level", "error.level_range", "Level must stay between 0 and 100",
                values -> number(values, "minimum_attack_level") >= 0D && number(values, "minimum_attack_level") <= 100D);
        rule(entries, "minimum_attack_unprovoked_level", "error.level_range", "Level must stay between 0 and 100",
                values -> number(values, "minimum_attack_unprovoked_level") >= 0D
                        && number(values, "minimum_attack_unprovoked_level") <= 100D);
    }

    private static void wireMoves(Map<String, AbstractConfigListEntry<?>> entries) {
        // As with rangeOrder, the error is placed on the minimum radius, not the maximum.
        rule(entries, "min_AoE_radius", "error.radius_order", "Minimum radius must not be above the maximum radius",
                values -> number(values, "min_AoE_radius") <= number(values, "max_AoE_radius"));
        positive(entries, "base_power");
        // Inclusive range: 0 and 1 pass, 1.01 fails.
        rule(entries, "max_AoE_damage_multiplier", "error.multiplier_range", "Multiplier must stay between 0 and 1",
                values -> number(values, "max_AoE_damage_multiplier") >= 0D && number(values, "max_AoE_damage_multiplier") <= 1D);
        rule(entries, "min_AoE_damage_multiplier", "error.multiplier_range", "Multiplier must stay between 0 and 1",
                values -> number(values, "min_AoE_damage_multiplier") >= 0D && number(values, "min_AoE_damage_multiplier") <= 1D);
    }

    private static void rangeOrder(Map<String, AbstractConfigListEntry<?>> entries, String minField, String maxField) {
        rule(entries, minField, "error.range_order", "Minimum must not be above the maximum of the same pair",
                values -> number(values, minField) <= number(values, maxField));
    }

    private static void positive(Map<String, AbstractConfigListEntry<?>> entries, String field) {
        rule(entries, field, "error.must_be_positive", "Value must be at least 1",
                values -> number(values, field) >= 1D);
    }

    /**
     * If the field is absent from the map the rule is dropped silently. The predicate receives the
     * whole map so it can read other fields, and the key and fallback are passed to
     * ConfigText.button to build the message.
     */
    private static void rule(Map<String, AbstractConfigListEntry<?>> entries, String field, String key,
                             String fallback, Predicate<Map<String, AbstractConfigListEntry<?>>> valid) {
        AbstractConfigListEntry<?> entry = entries.get(field);
        if (entry == null) {
            return;
        }
        // The supplier returns an empty Optional when the predicate holds, otherwise the message;
        // it is evaluated again on each call rather than captured once.
        entry.setErrorSupplier(() -> valid.test(entries) ? Optional.empty() : Optional.of(ConfigText.button(key, fallback)));
    }

    /**
     * Absent entries and non-numeric values both read as 0, so with neutral_threshold absent the
     * aggressive_threshold rule passes for any value above 0.
     */
    private static double number(Map<String, AbstractConfigListEntry<?>> entries, String field) {
        AbstractConfigListEntry<?> entry = entries.get(field);
        if (entry == null) {
            return 0D;
        }
        Object value = entry.getValue();
        return value instanceof Number number ? number.doubleValue() : 0D;
    }

    /** Formats a validation message as a client-side component. */
    public static Component message(String key, String fallback) {
        // Builds the text the same way rule does, so callers elsewhere get matching messages.
        return ConfigText.button(key, fallback);
    }
}
