package me.symelin.fightorflight.autobattle;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import me.symelin.fightorflight.PokemonInterface;
import me.symelin.fightorflight.utils.PokemonUtils;
import me.symelin.fightorflight.utils.TypeEffectiveness;
import me.symelin.fightorflight.utils.damage.CanonicalDamageCalculator;
import me.symelin.fightorflight.utils.damage.MoveFlags;

/**
 * Stateless per-target move selector for autobattle.
 *
 * Reads the move set live from {@code pokemon.getMoveSet()} so:
 * - PP depletion is honoured immediately (no "tried empty move" failures)
 * - Replaced moves are used right away
 * - If ALL moves are exhausted, falls back to Struggle
 *
 * Scoring (per usable move):
 * 1. canonicalExpectedDamage (core engine)
 * 2. ×1.25 bonus if super-effective against target (prefer_super_effective)
 * 3. −30% for self-debuffing moves (defensive)
 *
 * Preferred move slot acts as a tiebreaker when scores are equal.
 */
public final class AutoBattleMoveSelector {
    private AutoBattleMoveSelector() {}

    /**
     * Pick the best move from the attacker's current move set against the target.
     * Returns null only if the attacker or target is null.
     */
    public static Move pickBestMove(PokemonEntity attacker, PokemonEntity target, AutoBattleSettings settings) {
        if (attacker == null || target == null) return null;

        // Choice item lock: if the Pokemon is locked into a specific move, only that move is valid.
        String choiceLock = ((PokemonInterface) attacker).getChoiceLockedMove();
        // A choice lock outranks alwaysUsePreferred and scoring. The move is matched by name, and
        // if it is absent or has no PP the result is Struggle, even when other moves still have
        // PP.
        if (choiceLock != null && !choiceLock.isEmpty()) {
            for (Move m : attacker.getPokemon().getMoveSet()) {
                if (m != null && m.getName().equals(choiceLock) && m.getCurrentPp() > 0) {
                    return m;
                }
            }
            // Chosen move has no PP left — struggle.
            return PokemonUtils.getStruggleMove();
        }

        // -1 means no preferred slot, so neither the forced pick nor the tiebreak can apply.
        int preferredSlot = settings != null ? settings.preferredMoveSlot() : -1;

        // Hard override: always use the preferred move if it is available this turn.
        if (settings != null && settings.alwaysUsePreferred() && preferredSlot >= 0) {
            // The forced move must have PP and must not be a status move, otherwise normal scoring
            // decides.
            Move forced = attacker.getPokemon().getMoveSet().get(preferredSlot);
            if (forced != null && forced.getCurrentPp() > 0 && !PokemonUtils.isStatusMove(forced)) {
                return forced;
            }
            // Fall through to canonical scoring if forced move is unavailable or status
        }

        Move best = null;
        // bestScore starts at -1 and best == null accepts the first usable move, so a zero-damage
        // move still becomes a candidate.
        float bestScore = -1f;
        int slotIndex = -1;

        for (Move m : attacker.getPokemon().getMoveSet()) {
            slotIndex++;
            if (m == null || m.getCurrentPp() <= 0) continue;
            // Status moves don't deal damage — skip them entirely during autobattle
            if (PokemonUtils.isStatusMove(m)) continue;

            // Base canonical expected damage
            float score = CanonicalDamageCalculator.canonicalExpectedDamage(attacker, target, m, false);

            // Preference: super-effective bonus
            if (settings != null && settings.preferSuperEffective()) {
                float typeMult = TypeEffectiveness
                        .getTypeEffectiveness(m, target.getPokemon().getPrimaryType());
                // Multipliers combine across both types. 2.0 × 0.5 = 1.0 earns no bonus, and 2.0 ×
                // 2.0 = 4.0 earns the 1.25 bonus once.
                if (target.getPokemon().getSecondaryType() != null) {
                    typeMult *= TypeEffectiveness
                            .getTypeEffectiveness(m, target.getPokemon().getSecondaryType());
                }
                if (typeMult > 1.0f) {
                    score *= 1.25f;
                }
            }

            // Penalty: self-debuffing moves
            if (MoveFlags.isSelfDebuff(m)) {
                // Penalties stack on the bonus. A score of 40 becomes 50 when super-effective,
                // then 35 if self-debuffing.
                score *= 0.7f;
            }

            // Strict improvement OR tiebreak at the preferred slot
            boolean improves = score > bestScore;
            // On equal scores the earlier slot wins unless the later one is the preferred slot.
            // For example, with slots 0 and 2 both at 40 and preferred slot 2, slot 2 is chosen.
            boolean tiebreaksAtPreferred = !improves && score == bestScore && slotIndex == preferredSlot && preferredSlot >= 0;

            if (best == null || improves || tiebreaksAtPreferred) {
                bestScore = score;
                best = m;
            }
        }

        // No usable move at all → fallback to Struggle
        if (best == null) {
            return PokemonUtils.getStruggleMove();
        }

        // If the best move does no damage (e.g. target immune)
        if (bestScore <= 0f) {
            // With allowStruggleOnImmune off, the zero-score move is still returned.
            if (settings != null && settings.allowStruggleOnImmune()) {
                return PokemonUtils.getStruggleMove();
            }
        }

        return best;
    }
}
