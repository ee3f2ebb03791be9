/*
 * Holds one defensive trigger definition as read from data and compiles it into the Compiled
 * record that AbilityTriggerManager indexes. compile normalizes ability, type and move names,
 * checks entity ids against the built-in registry, turns tag strings into tag keys, parses the
 * damage mode and compiles each effect. It skips bad entries with a warning and rejects a
 * definition that has no target or no outcome. normalize is the shared key function, so the
 * manager must normalize hit-time names the same way or lookups will not match. The nested enums
 * and records form the compiled, unmodifiable representation.
 */
package me.symelin.fightorflight.data.abilitytrigger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import me.symelin.fightorflight.CobblemonFightOrFlight;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;

public class FOFAbilityTrigger {
    /**
     * Raw strings as loaded; any of these lists may be null, which compile treats as empty.
     */
    private final List<String> abilities;
    private final List<String> entities;
    private final List<String> entityTypeTags;
    private final List<String> types;
    private final List<String> moves;
    private final List<AbilityTriggerEffect> effects;
    /**
     * Raw mode name parsed by DamageMode.parse. The float below is used only when the mode is
     * CUSTOM.
     */
    private final String damageMultiplier;
    private final float damageMultiplierValue;
    /**
     * Boxed so that an absent value can be told apart; compile treats null as true.
     */
    private final Boolean ignoredByMoldBreaker;

    public FOFAbilityTrigger(
            List<String> abilities,
            List<String> entities,
            List<String> entityTypeTags,
            List<String> types,
            List<String> moves,
            List<AbilityTriggerEffect> effects,
            String damageMultiplier,
            float damageMultiplierValue,
            Boolean ignoredByMoldBreaker) {
        this.abilities = abilities;
        this.entities = entities;
        this.entityTypeTags = entityTypeTags;
        this.types = types;
        this.moves = moves;
        this.effects = effects;
        this.damageMultiplier = damageMultiplier;
        this.damageMultiplierValue = damageMultiplierValue;
        this.ignoredByMoldBreaker = ignoredByMoldBreaker;
    }

    public List<String> getAbilities() {
        return abilities;
    }

    public List<String> getEntities() {
        return entities;
    }

    public List<String> getEntityTypeTags() {
        return entityTypeTags;
    }

    public List<String> getTypes() {
        return types;
    }

    public List<String> getMoves() {
        return moves;
    }

    public List<AbilityTriggerEffect> getEffects() {
        return effects;
    }

    public String getDamageMultiplier() {
        return damageMultiplier;
    }

    public float getDamageMultiplierValue() {
        return damageMultiplierValue;
    }

    public Boolean getIgnoredByMoldBreaker() {
        return ignoredByMoldBreaker;
    }

    /**
     * Normalizes this file into a compiled trigger. A single file can target
     * several abilities and/or entities, but they all share the moves, types,
     * effects and multiplier defined here, so the file compiles to at most one
     * trigger. Invalid or unknown entities and invalid tags are ignored rather
     * than failing the whole reload.
     */
    public List<Compiled> compile(ResourceLocation source) {
        Set<String> abilityIds = new LinkedHashSet<>(normalizeNames(abilities));

        Set<ResourceLocation> entityIds = new LinkedHashSet<>();
        addEntityIds(entityIds, entities, source);

        Set<TagKey<EntityType<?>>> entityTags = new LinkedHashSet<>();
        addEntityTags(entityTags, entityTypeTags, source);

        // Without an ability, entity or tag the trigger could never be found by any index, so it
        // is dropped.
        if (abilityIds.isEmpty() && entityIds.isEmpty() && entityTags.isEmpty()) {
            CobblemonFightOrFlight.LOGGER.warn(
                    "[FOF] Ability trigger {} has no abilities, entities or entityTypeTags, skipped.",
                    source);
            return List.of();
        }

        Set<String> typeFilter = new LinkedHashSet<>(normalizeNames(types));
        Set<String> moveFilter = new LinkedHashSet<>(normalizeNames(moves));

        DamageMode mode = DamageMode.parse(damageMultiplier, source);

        List<CompiledEffect> compiledEffects = new ArrayList<>();
        if (effects != null) {
            for (AbilityTriggerEffect effect : effects) {
                // Null entries and effects whose own compile returns null are dropped without
                // rejecting the whole trigger.
                CompiledEffect compiled = effect == null ? null : effect.compile(source);
                if (compiled != null) {
                    compiledEffects.add(compiled);
                }
            }
        }

        // A trigger with no multiplier and no effect would do nothing when matched. CUSTOM with
        // any value still passes this check.
        if (mode == DamageMode.NONE && compiledEffects.isEmpty()) {
            CobblemonFightOrFlight.LOGGER.warn(
                    "[FOF] Ability trigger {} has neither effects nor a damage multiplier, skipped.",
                    source);
            return List.of();
        }

        boolean moldBreaker = ignoredByMoldBreaker == null || ignoredByMoldBreaker;
        return List.of(new Compiled(abilityIds, entityIds, entityTags, typeFilter, moveFilter, compiledEffects, mode, damageMultiplierValue, moldBreaker));
    }

    private static void addEntityIds(Set<ResourceLocation> target, List<String> raw, ResourceLocation source) {
        if (raw == null) {
            return;
        }

        for (String value : raw) {
            if (value == null || value.isBlank()) {
                continue;
            }

            // tryParse returns null for malformed ids. A value without a namespace takes the
            // default "minecraft" namespace.
            ResourceLocation id = ResourceLocation.tryParse(value.trim());
            if (id == null) {
                CobblemonFightOrFlight.LOGGER.warn("[FOF] Ability trigger {} has an invalid entity id '{}', ignored.", source, value);
                continue;
            }

            // Unknown ids are dropped here so the manager's type index holds only registered
            // types.
            if (!BuiltInRegistries.ENTITY_TYPE.containsKey(id)) {
                CobblemonFightOrFlight.LOGGER.warn("[FOF] Ability trigger {} references the unknown entity '{}', ignored.", source, id);
                continue;
            }

            target.add(id);
        }
    }

    private static void addEntityTags(Set<TagKey<EntityType<?>>> target, List<String> raw, ResourceLocation source) {
        if (raw == null) {
            return;
        }

        for (String value : raw) {
            if (value == null || value.isBlank()) {
                continue;
            }

            String stripped = value.trim();
            // The leading "#" is optional, so "#minecraft:skeletons" and "minecraft:skeletons"
            // give the same key. Tags are not checked for existence; an unknown tag simply matches
            // no type.
            if (stripped.startsWith("#")) {
                stripped = stripped.substring(1);
            }

            ResourceLocation id = ResourceLocation.tryParse(stripped);
            if (id == null) {
                CobblemonFightOrFlight.LOGGER.warn("[FOF] Ability trigger {} has an invalid entity type tag '{}', ignored.", source, value);
                continue;
            }

            target.add(TagKey.create(Registries.ENTITY_TYPE, id));
        }
    }

    /** Castform -> "castform", dark-void -> "darkvoid". */
    public static String normalize(String value) {
        // Null becomes the empty string, which normalizeNames discards and which DamageMode.parse
        // never receives because it checks for blank input first.
        if (value == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = Character.toLowerCase(value.charAt(i));
            // Only ASCII letters and digits survive, so spaces, hyphens, underscores and accented
            // letters are dropped: "Flash Fire" gives "flashfire" and "Pokémon" gives "pokmon".
            if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')) {
                builder.append(c);
            }
        }

        return builder.toString();
    }

    private static List<String> normalizeNames(List<String> raw) {
        List<String> result = new ArrayList<>();
        if (raw == null) {
            return result;
        }

        for (String value : raw) {
            String normalized = normalize(value);
            // Drops names that normalize to nothing and any duplicate after normalizing, such as
            // "Flash Fire" next to "flash_fire".
            if (!normalized.isEmpty() && !result.contains(normalized)) {
                result.add(normalized);
            }
        }

        return result;
    }

    /**
     * The manager maps the first three modes to config multipliers, CUSTOM to the file's own value
     * and NONE to 1.0.
     */
    public enum DamageMode {
        SUPER_EFFECTIVE,
        NOT_VERY_EFFECTIVE,
        NO_EFFECT,
        CUSTOM,
        NONE;

        public static DamageMode parse(String raw, ResourceLocation source) {
            if (raw == null || raw.isBlank()) {
                return NONE;
            }

            // Normalizing first makes "super_effective", "Super Effective" and "super-effective"
            // equivalent.
            return switch (normalize(raw)) {
                case "supereffective" -> SUPER_EFFECTIVE;
                case "notveryeffective" -> NOT_VERY_EFFECTIVE;
                case "noeffect" -> NO_EFFECT;
                case "custom" -> CUSTOM;
                case "none", "normal" -> NONE;
                default -> {
                    CobblemonFightOrFlight.LOGGER.warn(
                            "[FOF] Unknown damageMultiplier '{}' in {}, treated as none.",
                            raw,
                            source);
                    yield NONE;
                }
            };
        }
    }

    public enum EffectTarget {
        SELF,
        ATTACKER;

        /**
         * Blank or unknown targets fall back to SELF, which the manager resolves to the defender.
         */
        public static EffectTarget parse(String raw, ResourceLocation source) {
            if (raw == null || raw.isBlank()) {
                return SELF;
            }

            return switch (normalize(raw)) {
                case "self" -> SELF;
                case "attacker" -> ATTACKER;
                default -> {
                    CobblemonFightOrFlight.LOGGER.warn(
                            "[FOF] Unknown effect target '{}' in {}, treated as self.",
                            raw,
                            source);
                    yield SELF;
                }
            };
        }
    }

    /**
     * Sealed so that the manager's switch over effects stays exhaustive without a default branch.
     */
    public sealed interface CompiledEffect permits CompiledMobEffect, CompiledHeal {
        EffectTarget target();
    }

    public record CompiledMobEffect(
            Holder<MobEffect> effect,
            int duration,
            int amplifier,
            EffectTarget target) implements CompiledEffect {
    }

    /**
     * The manager heals by fraction of max health when fraction is above 0, and by the flat amount
     * otherwise.
     */
    public record CompiledHeal(
            float fraction,
            float amount,
            EffectTarget target) implements CompiledEffect {
    }

    public record Compiled(
            Set<String> abilities,
            Set<ResourceLocation> entities,
            Set<TagKey<EntityType<?>>> entityTags,
            Set<String> types,
            Set<String> moves,
            List<CompiledEffect> effects,
            DamageMode damageMode,
            float damageMultiplierValue,
            boolean ignoredByMoldBreaker) {

        /**
         * Copies every collection into an unmodifiable one, so later changes to the builder's sets
         * cannot reach the indexed trigger. Set.copyOf rejects null elements, and the compile
         * inputs never contain any.
         */
        public Compiled {
            abilities = Set.copyOf(abilities);
            entities = Set.copyOf(entities);
            entityTags = Set.copyOf(entityTags);
            types = Set.copyOf(types);
            moves = Set.copyOf(moves);
            effects = List.copyOf(effects);
        }

        /** Human-readable label of what this trigger applies to, for debug logging. */
        public String describe() {
            if (!abilities.isEmpty()) {
                return "ability " + abilities.iterator().next();
            }

            if (!entities.isEmpty()) {
                return "entity " + entities.iterator().next();
            }

            // compile never builds a trigger with abilities, entities and tags all empty, so
            // reaching this line means at least one tag is present.
            return "entity tag " + entityTags.iterator().next().location();
        }
    }
}
