/*
 * Turns one declared ability-trigger effect, held as raw optional fields, into a compiled effect.
 * compile parses the target and picks a branch from the normalized type. When no type is given but
 * an effect id is, it infers a mob effect. It then delegates to compileMobEffect or compileHeal.
 * Each branch checks its own required fields, and on any problem it logs a warning naming the
 * source and returns null so the effect is skipped.
 */
package me.symelin.fightorflight.data.abilitytrigger;

import me.symelin.fightorflight.CobblemonFightOrFlight;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

/**
 * Effet declare par un ability trigger, avant compilation.
 */
public class AbilityTriggerEffect {
    /**
     * Every field may be null; compile decides which are required for the chosen type, and boxed
     * numbers let it tell an absent value from zero.
     */
    private final String type;
    private final String effect;
    private final Integer amplifier;
    private final Integer duration;
    private final Float fraction;
    private final Float amount;
    private final String target;

    public AbilityTriggerEffect(
            String type,
            String effect,
            Integer amplifier,
            Integer duration,
            Float fraction,
            Float amount,
            String target
    ) {
        this.type = type;
        this.effect = effect;
        this.amplifier = amplifier;
        this.duration = duration;
        this.fraction = fraction;
        this.amount = amount;
        this.target = target;
    }

    public String getType() {
        return type;
    }

    public String getEffect() {
        return effect;
    }

    public Integer getAmplifier() {
        return amplifier;
    }

    public Integer getDuration() {
        return duration;
    }

    public Float getFraction() {
        return fraction;
    }

    public Float getAmount() {
        return amount;
    }

    public String getTarget() {
        return target;
    }

    /** @return null et journalise un avertissement si la declaration est inutilisable. */
    public FOFAbilityTrigger.CompiledEffect compile(ResourceLocation source) {
        FOFAbilityTrigger.EffectTarget parsedTarget =
                FOFAbilityTrigger.EffectTarget.parse(this.target, source);
        String normalizedType = FOFAbilityTrigger.normalize(this.type);
        if (normalizedType.isEmpty()) {
            // Pas de type declare : si une id d'effet est presente, on en deduit le mobeffect.
            normalizedType = (this.effect == null || this.effect.isBlank()) ? "" : "mobeffect";
        }
        // "mobeffect", "effect" and "status" lead to the same branch; an empty type with no effect
        // id falls to default and is logged as unknown.
        return switch (normalizedType) {
            case "mobeffect", "effect", "status" -> compileMobEffect(source, parsedTarget);
            case "heal" -> compileHeal(source, parsedTarget);
            default -> {
                CobblemonFightOrFlight.LOGGER.warn(
                        "[FOF] Ability trigger {} has an unknown effect type '{}', effect skipped.",
                        source, this.type
                );
                yield null;
            }
        };
    }

    private FOFAbilityTrigger.CompiledEffect compileMobEffect(
            ResourceLocation source,
            FOFAbilityTrigger.EffectTarget parsedTarget
    ) {
        // A null id is parsed as an empty string; any string that is not a valid resource location
        // gives null and skips the effect.
        ResourceLocation effectId = ResourceLocation.tryParse(this.effect == null ? "" : this.effect);
        if (effectId == null) {
            CobblemonFightOrFlight.LOGGER.warn(
                    "[FOF] Ability trigger {} has an invalid effect id '{}', effect skipped.",
                    source, this.effect
            );
            return null;
        }
        // The id must also exist in the mob effect registry, so a well-formed but unregistered id
        // is rejected.
        Holder<MobEffect> effect = BuiltInRegistries.MOB_EFFECT.getHolder(effectId).orElse(null);
        if (effect == null) {
            CobblemonFightOrFlight.LOGGER.warn(
                    "[FOF] Ability trigger {} references the unknown effect '{}', effect skipped.",
                    source, effectId
            );
            return null;
        }
        // Duration is required and must be at least 1; there is no default.
        if (this.duration == null || this.duration <= 0) {
            CobblemonFightOrFlight.LOGGER.warn(
                    "[FOF] Ability trigger {} needs a positive duration for effect '{}', effect skipped.",
                    source, effectId
            );
            return null;
        }
        // Amplifier is optional: null or negative becomes 0, so -2 compiles as 0 and 3 stays 3.
        int amplifier = this.amplifier == null
                ? 0
                : Math.max(0, this.amplifier);
        return new FOFAbilityTrigger.CompiledMobEffect(effect, this.duration, amplifier, parsedTarget);
    }

    /**
     * Un soin prend soit une fraction, soit une quantite fixe, jamais les deux.
     */
    private FOFAbilityTrigger.CompiledEffect compileHeal(
            ResourceLocation source,
            FOFAbilityTrigger.EffectTarget parsedTarget
    ) {
        boolean hasFraction = this.fraction != null;
        boolean hasAmount = this.amount != null;
        // True when both or neither are set, which rejects ambiguous and empty heal declarations
        // in one test.
        if (hasFraction == hasAmount) {
            CobblemonFightOrFlight.LOGGER.warn(
                    "[FOF] Ability trigger {} needs exactly one of 'fraction' or 'amount' for a heal effect, effect skipped.",
                    source
            );
            return null;
        }
        if (hasFraction) {
            if (this.fraction <= 0f) {
                CobblemonFightOrFlight.LOGGER.warn(
                        "[FOF] Ability trigger {} has a non positive heal fraction {}, effect skipped.",
                        source, this.fraction
                );
                return null;
            }
            // The unused one of fraction and amount is passed as 0.
            return new FOFAbilityTrigger.CompiledHeal(this.fraction, 0f, parsedTarget);
        }
        if (this.amount <= 0f) {
            CobblemonFightOrFlight.LOGGER.warn(
                    "[FOF] Ability trigger {} has a non positive heal amount {}, effect skipped.",
                    source, this.amount
            );
            return null;
        }
        return new FOFAbilityTrigger.CompiledHeal(0f, this.amount, parsedTarget);
    }
}
