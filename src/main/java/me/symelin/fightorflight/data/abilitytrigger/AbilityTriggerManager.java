/*
 * Indexes compiled defensive triggers and, when a Pokémon's move hits, picks the ones that apply
 * to the defender. It turns them into a damage multiplier and side effects. install compiles every
 * loaded definition and rebuilds three shared static indexes: by normalized ability name, by
 * entity type id, and a flat list of tag-bearing triggers. damageMultiplier and onMoveHit both go
 * through resolve, which uses the ability index for Pokémon defenders and the type and tag indexes
 * for other living entities; filter then removes candidates by mold breaker, move type and move
 * name. Until install has run, every lookup finds no triggers.
 */
package me.symelin.fightorflight.data.abilitytrigger;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.symelin.fightorflight.CobblemonFightOrFlight;
import me.symelin.fightorflight.utils.PokemonUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * Runtime side of defensive ability triggers.
 *
 * <p>Built triggers are indexed two ways: by the defending Pokémon's ability
 * and by the target entity's type or type tag, for targets that are not
 * Pokémon.
 */
public final class AbilityTriggerManager {
    /**
     * Keys are normalize() output, so "Flash Fire" and "flash-fire" share one key; a trigger
     * listing several abilities appears under each of them.
     */
    private static final Map<String, List<FOFAbilityTrigger.Compiled>> BY_ABILITY = new HashMap<>();
    /**
     * Keys are entity registry ids that compile already checked against the built-in registry.
     */
    private static final Map<ResourceLocation, List<FOFAbilityTrigger.Compiled>> BY_ENTITY_TYPE = new HashMap<>();
    /** Entity-type tag triggers, checked with {@code is(tag)} against the defender's type. */
    private static final List<FOFAbilityTrigger.Compiled> BY_ENTITY_TAG = new ArrayList<>();

    private AbilityTriggerManager() {
    }

    /**
     * Builds the new indexes in local collections and copies them into the static ones only after
     * every file compiled, so an exception thrown by compile leaves the previous indexes in place.
     * A trigger that lists both abilities and entities lands in both indexes. A trigger with tags
     * is added to the tag list once, however many tags it has.
     */
    public static void install(Map<ResourceLocation, FOFAbilityTrigger> loaded) {
        Map<String, List<FOFAbilityTrigger.Compiled>> byAbility = new HashMap<>();
        Map<ResourceLocation, List<FOFAbilityTrigger.Compiled>> byEntityType = new HashMap<>();
        List<FOFAbilityTrigger.Compiled> byEntityTag = new ArrayList<>();
        int fileCount = 0;
        int triggerCount = 0;

        for (Map.Entry<ResourceLocation, FOFAbilityTrigger> entry : loaded.entrySet()) {
            FOFAbilityTrigger trigger = entry.getValue();
            if (trigger == null) {
                continue;
            }

            List<FOFAbilityTrigger.Compiled> compiled = trigger.compile(entry.getKey());
            // compile returns an empty list, after logging a warning, for a definition it rejects;
            // such files are not counted below.
            if (compiled.isEmpty()) {
                continue;
            }

            for (FOFAbilityTrigger.Compiled single : compiled) {
                for (String ability : single.abilities()) {
                    byAbility.computeIfAbsent(ability, key -> new ArrayList<>()).add(single);
                }

                for (ResourceLocation entityType : single.entities()) {
                    byEntityType.computeIfAbsent(entityType, key -> new ArrayList<>()).add(single);
                }

                // Tag triggers cannot be keyed up front because tag membership is tested against
                // the defender's type at hit time.
                if (!single.entityTags().isEmpty()) {
                    byEntityTag.add(single);
                }

                triggerCount++;
            }

            fileCount++;
        }

        // Clearing before putAll drops triggers from files that were removed since the last
        // reload.
        BY_ABILITY.clear();
        BY_ABILITY.putAll(byAbility);
        BY_ENTITY_TYPE.clear();
        BY_ENTITY_TYPE.putAll(byEntityType);
        BY_ENTITY_TAG.clear();
        BY_ENTITY_TAG.addAll(byEntityTag);

        CobblemonFightOrFlight.LOGGER.info(
                "[FOF] {} defensive trigger files processed, {} triggers registered.",
                fileCount,
                triggerCount);
    }

    /**
     * Damage multiplier contributed by the defender's triggers against this hit,
     * or {@code 1.0} when no trigger applies. The multipliers of every matching
     * trigger combine; a multiplier equal to {@code no_effect_multiplier} is
     * returned at once.
     */
    public static float damageMultiplier(PokemonEntity attacker, Entity target,
            ElementalType type, String moveName) {
        // Non-living targets, a missing attacker or target, and client-side calls all get the
        // neutral 1.0.
        if (attacker == null || target == null || target.level().isClientSide()
                || !(target instanceof LivingEntity victim)) {
            return 1.0F;
        }

        if (!CobblemonFightOrFlight.commonConfig().activate_defensive_trigger) {
            return 1.0F;
        }

        // A null type falls back to the attacker's primary type, so a Fire attacker's untyped hit
        // still matches triggers filtered on "fire".
        String typeName = type == null ? attacker.getPokemon().getPrimaryType().getName() : type.getName();
        List<FOFAbilityTrigger.Compiled> matched = resolve(attacker, victim, typeName, moveName);
        if (matched.isEmpty()) {
            return 1.0F;
        }

        float multiplier = 1.0F;
        float noEffectMultiplier = CobblemonFightOrFlight.commonConfig().no_effect_multiplier;
        // Example with super_effective_multiplier at 2.0 and a CUSTOM trigger of 0.5: the product
        // is 2.0 × 0.5 = 1.0. A no-effect trigger returns at once wherever it sits in the list, so
        // immunity overrides any boost.
        for (FOFAbilityTrigger.Compiled trigger : matched) {
            float singleMultiplier = multiplierOf(trigger);
            // Exact float comparison, so a CUSTOM value equal to no_effect_multiplier also returns
            // immediately.
            if (singleMultiplier == noEffectMultiplier) {
                return singleMultiplier;
            }

            multiplier *= singleMultiplier;
        }

        return multiplier;
    }

    /**
     * Applies the effects of every trigger that matches this hit. When the move
     * did not land, only triggers that reduce its damage to zero fire.
     */
    public static void onMoveHit(PokemonEntity attacker, LivingEntity victim, String typeName, String moveName,
            boolean landed) {
        if (attacker == null || victim == null || victim.level().isClientSide()) {
            return;
        }

        if (!CobblemonFightOrFlight.commonConfig().activate_defensive_trigger) {
            return;
        }

        // Unlike damageMultiplier, an empty type string also falls back to the attacker's primary
        // type.
        String resolvedType = typeName == null || typeName.isEmpty()
                ? attacker.getPokemon().getPrimaryType().getName()
                : typeName;
        List<FOFAbilityTrigger.Compiled> matched = resolve(attacker, victim, resolvedType, moveName);
        if (matched.isEmpty()) {
            return;
        }

        // multiplierOf clamps CUSTOM to at least 0, so a trigger counts as negating only when its
        // multiplier is exactly 0 or the configured no-effect value is 0 or below.
        boolean negated = false;
        for (FOFAbilityTrigger.Compiled trigger : matched) {
            if (multiplierOf(trigger) <= 0.0F) {
                negated = true;
                break;
            }
        }

        // A landed move fires every matched trigger. A move that did not land fires nothing unless
        // at least one trigger negates it.
        if (!landed && !negated) {
            return;
        }

        for (FOFAbilityTrigger.Compiled trigger : matched) {
            // Moves that did not land only receive the effects of negating triggers.
            if (!landed && multiplierOf(trigger) > 0.0F) {
                continue;
            }

            for (FOFAbilityTrigger.CompiledEffect effect : trigger.effects()) {
                // SELF, the default target, resolves to the defender.
                LivingEntity receiver = effect.target() == FOFAbilityTrigger.EffectTarget.ATTACKER
                        ? attacker
                        : victim;
                // Dead receivers are skipped per effect, so the other effects of the same trigger
                // still apply to a living receiver.
                if (receiver == null || !receiver.isAlive()) {
                    continue;
                }

                // The attacker is passed as the source of any mob effect, even when the defender
                // receives it.
                applyEffect(effect, receiver, attacker);
            }

            CobblemonFightOrFlight.LOGGER.debug(
                    "[FOF] Trigger {} fired on {} (type {}, move {})",
                    trigger.describe(),
                    victim.getName().getString(),
                    resolvedType,
                    moveName);
        }
    }

    /**
     * Pokémon defenders consult only the ability index; a trigger listing a Pokémon entity type or
     * tag is never matched for them.
     */
    private static List<FOFAbilityTrigger.Compiled> resolve(PokemonEntity attacker, LivingEntity victim,
            String typeName, String moveName) {
        if (victim instanceof PokemonEntity pokemon) {
            return matchingByAbility(attacker, pokemon, typeName, moveName);
        }

        return matchingByEntityType(attacker, victim, typeName, moveName);
    }

    private static List<FOFAbilityTrigger.Compiled> matchingByAbility(PokemonEntity attacker, PokemonEntity defender,
            String typeName, String moveName) {
        if (BY_ABILITY.isEmpty()) {
            return List.of();
        }

        // The ability name is normalized the same way as at compile time, for example "Flash Fire"
        // becomes "flashfire". A missing key yields null, which filter treats as no candidates.
        List<FOFAbilityTrigger.Compiled> candidates = BY_ABILITY.get(
                FOFAbilityTrigger.normalize(defender.getPokemon().getAbility().getName()));
        return filter(candidates, attacker, typeName, moveName);
    }

    private static List<FOFAbilityTrigger.Compiled> matchingByEntityType(PokemonEntity attacker, LivingEntity defender,
            String typeName, String moveName) {
        if (BY_ENTITY_TYPE.isEmpty() && BY_ENTITY_TAG.isEmpty()) {
            return List.of();
        }

        // A fresh list is used so that adding tag matches never changes the lists stored in the
        // index.
        List<FOFAbilityTrigger.Compiled> candidates = new ArrayList<>(1);
        List<FOFAbilityTrigger.Compiled> byType = BY_ENTITY_TYPE.get(EntityType.getKey(defender.getType()));
        if (byType != null) {
            candidates.addAll(byType);
        }

        for (FOFAbilityTrigger.Compiled trigger : BY_ENTITY_TAG) {
            // Skips a trigger already found through its entity type, so it is not applied twice
            // when both its type id and one of its tags match.
            if (candidates.contains(trigger)) {
                continue;
            }

            for (TagKey<EntityType<?>> tag : trigger.entityTags()) {
                if (defender.getType().is(tag)) {
                    candidates.add(trigger);
                    break;
                }
            }
        }

        return filter(candidates, attacker, typeName, moveName);
    }

    private static List<FOFAbilityTrigger.Compiled> filter(List<FOFAbilityTrigger.Compiled> candidates,
            PokemonEntity attacker, String typeName, String moveName) {
        if (candidates == null || candidates.isEmpty()) {
            return List.of();
        }

        // Mold breaker is decided once per hit, from either the attacker or the move name.
        boolean moldBreaker = PokemonUtils.isMoldBreakerLike(attacker)
                || PokemonUtils.usingMoldBreakerMove(moveName);
        // An empty type or move filter on a trigger means any. normalize(null) gives "", so a null
        // move name matches only triggers without a move filter.
        String type = FOFAbilityTrigger.normalize(typeName);
        String move = FOFAbilityTrigger.normalize(moveName);
        List<FOFAbilityTrigger.Compiled> matched = new ArrayList<>(1);

        for (FOFAbilityTrigger.Compiled trigger : candidates) {
            if (trigger.ignoredByMoldBreaker() && moldBreaker) {
                continue;
            }

            if (!trigger.types().isEmpty() && !trigger.types().contains(type)) {
                continue;
            }

            if (!trigger.moves().isEmpty() && !trigger.moves().contains(move)) {
                continue;
            }

            matched.add(trigger);
        }

        return matched;
    }

    private static void applyEffect(FOFAbilityTrigger.CompiledEffect effect, LivingEntity receiver,
            PokemonEntity attacker) {
        switch (effect) {
            // The switch is exhaustive over the sealed CompiledEffect, so it needs no default, and
            // a new effect record needs a case here.
            case FOFAbilityTrigger.CompiledMobEffect mobEffect -> receiver.addEffect(new MobEffectInstance(
                    mobEffect.effect(),
                    mobEffect.duration(),
                    mobEffect.amplifier()), attacker);
            case FOFAbilityTrigger.CompiledHeal heal -> {
                // A positive fraction takes precedence: with 20 max health and fraction 0.25 the
                // receiver heals 5. Otherwise the flat amount is used.
                float amount = heal.fraction() > 0.0F ? receiver.getMaxHealth() * heal.fraction() : heal.amount();
                receiver.heal(amount);
            }
        }
    }

    /**
     * Reads the config on each call instead of storing values in the trigger. A negative CUSTOM
     * value is clamped to 0 and so acts as full negation.
     */
    private static float multiplierOf(FOFAbilityTrigger.Compiled trigger) {
        return switch (trigger.damageMode()) {
            case SUPER_EFFECTIVE -> CobblemonFightOrFlight.commonConfig().super_effective_multiplier;
            case NOT_VERY_EFFECTIVE -> CobblemonFightOrFlight.commonConfig().not_very_effective_multiplier;
            case NO_EFFECT -> CobblemonFightOrFlight.commonConfig().no_effect_multiplier;
            case CUSTOM -> Math.max(0.0F, trigger.damageMultiplierValue());
            case NONE -> 1.0F;
        };
    }
}
