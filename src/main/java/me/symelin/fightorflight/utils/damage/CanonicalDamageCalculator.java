package me.symelin.fightorflight.utils.damage;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.concurrent.ThreadLocalRandom;

import me.symelin.fightorflight.data.abilitytrigger.FOFAbilityTrigger;
import me.symelin.fightorflight.utils.PokemonUtils;
import me.symelin.fightorflight.utils.TypeEffectiveness;

import net.minecraft.world.entity.LivingEntity;

/** The games' damage formula (no damage roll, no critical hits). */
public final class CanonicalDamageCalculator {
    private CanonicalDamageCalculator() {}

    /**
     * ((2·Level/5 + 2) · Power · A/D) / 50 + 2, × STAB 1.5, × type effectiveness against a Pokemon target
     * (a non-Pokemon target counts as D = A and neutral type); 0 for status or powerless moves. Struggle is
     * typeless (no STAB, always neutral).
     *
     * @param rollAccuracy true: roll the accuracy check once (a miss gives 0, a hit the full damage);
     *                     false: multiply by accuracy/100 (the expected damage).
     */
    public static float canonicalExpectedDamage(PokemonEntity attacker, LivingEntity target, Move move, boolean rollAccuracy) {
        if (attacker == null || move == null || PokemonUtils.isStatusMove(move) || move.getPower() <= 0) return 0F;
        Pokemon user = attacker.getPokemon();
        boolean physical = move.getDamageCategory() == DamageCategories.PHYSICAL;
        boolean typeless = "struggle".equals(FOFAbilityTrigger.normalize(move.getName()));

        float attack = user.getStat(physical ? Stats.ATTACK : Stats.SPECIAL_ATTACK);
        float defence = attack;
        float typeMultiplier = 1F;
        if (target instanceof PokemonEntity defender) {
            Pokemon def = defender.getPokemon();
            defence = def.getStat(physical ? Stats.DEFENCE : Stats.SPECIAL_DEFENCE);
            if (!typeless) {
                typeMultiplier = TypeEffectiveness.getTypeEffectiveness(move, def.getPrimaryType());
                if (def.getSecondaryType() != null) {
                    typeMultiplier *= TypeEffectiveness.getTypeEffectiveness(move, def.getSecondaryType());
                }
            }
        }

        float damage = (2F * user.getLevel() / 5F + 2F) * (float) move.getPower() * attack / Math.max(1F, defence) / 50F + 2F;
        if (!typeless && (sameType(move.getType(), user.getPrimaryType()) || sameType(move.getType(), user.getSecondaryType()))) {
            damage *= 1.5F;
        }
        damage *= typeMultiplier;

        double accuracy = move.getAccuracy();
        if (accuracy < 0 || accuracy >= 100) return damage;
        if (rollAccuracy) return ThreadLocalRandom.current().nextDouble(100) < accuracy ? damage : 0F;
        return damage * (float) (accuracy / 100.0);
    }

    private static boolean sameType(ElementalType a, ElementalType b) {
        return a != null && b != null && a.getName().equalsIgnoreCase(b.getName());
    }
}
