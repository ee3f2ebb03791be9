package me.symelin.fightorflight.autobattle;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.symelin.fightorflight.CobblemonFightOrFlight;
import me.symelin.fightorflight.PokemonInterface;
import me.symelin.fightorflight.api.events.FOFKillCauseResolver;
import me.symelin.fightorflight.entity.ai.navigation.NavigationHelper;
import me.symelin.fightorflight.utils.PlayerActivityTracker;
import me.symelin.fightorflight.utils.PokemonUtils;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

/**
 * Orchestrates per-tick Pokemon auto-battling.
 *
 * Tick flow:
 * 1. Skip if not enabled or owner-defense lock active
 * 2. Check owner AFK state (reuse PlayerActivityTracker)
 *    - If AFK: check for freeze state (FINISHING/RETURNING/IDLE)
 *    - If not AFK but freeze state exists: clear freeze
 * 3. If currentTarget is still valid: commit to move (refresh decision every tick
 *    so depleted PP→fallback works correctly mid-fight)
 * 4. If target died/invalid: scan for new target via AutoBattleTargetScanner
 * 5. If target found: set it as attack target, store move via PokemonInterface.setCurrentMove
 *
 * AFK Freeze State Machine:
 *   NORMAL → FINISHING (AFK detected while engaged, continue current target only)
 *   NORMAL → IDLE (AFK detected + not engaged + within return distance)
 *   NORMAL → RETURNING (AFK detected + not engaged + beyond return distance)
 *   FINISHING → RETURNING (target died/out of range, return to owner)
 *   RETURNING → IDLE (reached owner)
 *   IDLE → RETURNING (owner moved away)
 *   any → NORMAL (owner active)
 */
public final class AutoBattleManager {
    /** Tick interval for target scans (per Pokemon). */
    public static final int SCAN_INTERVAL_TICKS = 5;
    /** When frozen and within this distance, shift to IDLE. */
    private static final double RETURN_HOME_DISTANCE_SQR = 16.0;
    /** When IDLE and owner moves this far, shift to RETURNING. */
    private static final double IDLE_LEASH_DISTANCE_SQR = 64.0;
    /** "Engaged" range for FINISHING: within this, keep fighting; beyond, transition to RETURNING. */
    private static final double FINISH_MELEE_MAX_SQR = 20.25;
    /**
     * Distances are squared. 16.0 is 4 blocks, 64.0 is 8, 20.25 is 4.5 and 256.0 is 16.
     */
    private static final double FINISH_RANGED_MAX_SQR = 256.0; // 16 blocks
    /** Path speed for returning Pokemon. */
    private static final float RETURN_SPEED = 1.15f;

    /** AFK freeze state per Pokemon. */
    private static final Map<UUID, FreezeState> FREEZE = new HashMap<>();

    /**
     * IDLE begins within 4 blocks but ends only beyond 8. The gap keeps the state from flipping
     * every tick while the owner shuffles between 4 and 8 blocks away.
     */
    public enum FreezeState {
        /** Normal gameplay – no AFK freeze active. */
        NORMAL,
        /** Owner AFK but finishing current target. No new acquisitions. */
        FINISHING,
        /** Target dead/gone – pathfinding back to owner. */
        RETURNING,
        /** At owner's side, motionless. */
        IDLE
    }

    private AutoBattleManager() {}

    /**
     * Per-tick entry point.
     */
    public static void tick(PokemonEntity attacker) {
        if (attacker == null || attacker.level().isClientSide) return;
        if (attacker.isBattling()) return;
        AutoBattleSettings settings = ((PokemonInterface) attacker).getAutoBattleSettings();
        if (settings == null || !settings.enabled()) {
            // Dropping the freeze entry means re-enabling autobattle starts from NORMAL, not a
            // stale frozen state.
            FREEZE.remove(attacker.getUUID());
            return;
        }

        // Runs before the HP check, so a Pokemon below its HP threshold keeps its owner-defense
        // target.
        if (isLockedOnDefender(attacker)) {
            return;
        }

        // Check HP threshold — low HP Pokemon won't engage
        float hpRatio = attacker.getMaxHealth() <= 0 ? 0 : attacker.getHealth() / attacker.getMaxHealth();
        if (hpRatio < settings.hpThreshold()) {
            // Only a wild Pokemon target is dropped. Other targets are left alone.
            clearAutoBattleTarget(attacker);
            return;
        }

        // AFK handling runs before any target pick. While frozen, no new target is acquired this
        // tick.
        if (handleAfkFreeze(attacker, settings)) {
            return; // Freeze state consumed this tick — do not pick new targets.
        }

        // Active mode — pick targets, attack, etc.
        LivingEntity currentTarget = PokemonUtils.getTarget(attacker);
        PokemonEntity target = null;

        if (currentTarget instanceof PokemonEntity existing
                && AutoBattleTargetFilter.isValidTarget(attacker, existing, settings)) {
            target = existing;
            if (attacker.getTarget() != target) {
                attacker.setTarget(target);
            }
            commitMoveSelection(attacker, target, settings);
        } else {
            // The invalid target is cleared from both the brain memory and setTarget before
            // scanning, so a failed scan leaves no stale target.
            if (currentTarget != null) {
                attacker.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
                attacker.setTarget(null);
            }

            // Scans run on every tick that reaches this point. No interval is applied in this
            // method.
            target = AutoBattleTargetScanner.findBestTarget(attacker, settings);
            if (target != null) {
                attacker.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, target);
                attacker.setTarget(target);
                commitMoveSelection(attacker, target, settings);
            }
        }
    }

    /**
     * Check (and advance) the AFK freeze state machine for this Pokemon.
     * Returns true if the Pokemon is in a frozen state and should NOT acquire new targets.
     */
    private static boolean handleAfkFreeze(PokemonEntity attacker, AutoBattleSettings settings) {
        int threshold = CobblemonFightOrFlight.commonConfig().autobattle_afk_freeze_seconds;
        LivingEntity owner = attacker.getOwner();
        // Freeze is tracked only while the owner is a ServerPlayer. Any other owner resets the
        // state.
        if (!(owner instanceof ServerPlayer player)) {
            FREEZE.remove(attacker.getUUID());
            return false; // No online owner — normal behavior.
        }

        boolean afk = PlayerActivityTracker.isAfk(player, threshold);
        FreezeState current = FREEZE.getOrDefault(attacker.getUUID(), FreezeState.NORMAL);

        if (!afk) {
            // Owner is active — reset any freeze state.
            if (current != FreezeState.NORMAL) {
                // Any frozen state goes straight back to NORMAL once the owner is active.
                // Targeting resumes on this same tick.
                FREEZE.remove(attacker.getUUID());
            }
            return false;
        }

        // Owner is AFK — run the state machine.
        FreezeState next = computeNextFrozenState(attacker, player, current);
        if (next != current) {
            FREEZE.put(attacker.getUUID(), next);
        }
        applyFrozenBehavior(attacker, player, next, settings);
        return true;
    }

    private static FreezeState computeNextFrozenState(PokemonEntity attacker, ServerPlayer owner, FreezeState current) {
        LivingEntity currentTarget = PokemonUtils.getTarget(attacker);
        boolean hasLiveTarget = currentTarget != null && currentTarget.isAlive();

        switch (current) {
            case NORMAL -> {
                // An engaged target is finished first. A live target out of engagement range is
                // dropped rather than chased.
                if (hasLiveTarget && isEngagedWith(attacker, currentTarget)) {
                    return FreezeState.FINISHING;
                }
                if (hasLiveTarget) {
                    attacker.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
                    attacker.setTarget(null);
                    NavigationHelper.clearState(attacker);
                }
                // No engaged target — were we already near the owner?
                return attacker.distanceToSqr(owner) <= RETURN_HOME_DISTANCE_SQR
                        ? FreezeState.IDLE
                        : FreezeState.RETURNING;
            }
            case FINISHING -> {
                if (hasLiveTarget && isEngagedWith(attacker, currentTarget)) {
                    return FreezeState.FINISHING; // Keep fighting current target only.
                }
                // Target dead or out of range — clear target and head back.
                if (currentTarget != null) {
                    attacker.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
                    attacker.setTarget(null);
                    NavigationHelper.clearState(attacker);
                }
                // Always goes through RETURNING, even when already near the owner. The distance
                // check that reaches IDLE runs on the next tick.
                return FreezeState.RETURNING;
            }
            case RETURNING -> {
                if (attacker.distanceToSqr(owner) <= RETURN_HOME_DISTANCE_SQR) {
                    attacker.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
                    return FreezeState.IDLE;
                }
                return FreezeState.RETURNING;
            }
            case IDLE -> {
                // Uses the wider 8-block leash, not the 4-block return distance.
                if (attacker.distanceToSqr(owner) > IDLE_LEASH_DISTANCE_SQR) {
                    return FreezeState.RETURNING;
                }
                return FreezeState.IDLE;
            }
        }
        // Reached only if a FreezeState constant is added without a branch above. The state then
        // stays unchanged.
        return current;
    }

    private static void applyFrozenBehavior(PokemonEntity attacker, ServerPlayer owner,
                                            FreezeState state, AutoBattleSettings settings) {
        switch (state) {
            case FINISHING -> {
                LivingEntity target = PokemonUtils.getTarget(attacker);
                // A target that is not a PokemonEntity gets no move refresh while FINISHING.
                if (target instanceof PokemonEntity vp) {
                    if (attacker.getTarget() != vp) attacker.setTarget(vp);
                    commitMoveSelection(attacker, vp, settings);
                }
            }
            case RETURNING -> {
                NavigationHelper.engage(
                        attacker, owner, RETURN_SPEED, 3);
            }
            case IDLE -> {
                // Stop movement and drop the target; runs on every idle tick.
                attacker.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
                attacker.setTarget(null);
            }
            default -> {
                // NORMAL — no action.
            }
        }
    }

    /**
     * True if the Pokemon is within engagement range of its current target,
     * either for imminent melee or comfortable ranged attack.
     */
    private static boolean isEngagedWith(PokemonEntity attacker, LivingEntity target) {
        double dSqr = attacker.distanceToSqr(target);
        // Melee is checked before shooting. A Pokemon matching neither uses the 4.5-block melee
        // range.
        if (PokemonUtils.shouldMelee(attacker)) {
            return dSqr <= FINISH_MELEE_MAX_SQR;
        }
        if (PokemonUtils.shouldShoot(attacker)) {
            return dSqr <= FINISH_RANGED_MAX_SQR && attacker.getSensing().hasLineOfSight(target);
        }
        return dSqr <= FINISH_MELEE_MAX_SQR;
    }

    /**
     * True while the owner-defense target is alive and the owner was hurt
     * less than 200 ticks ago; autobattle then leaves targeting alone.
     */
    private static boolean isLockedOnDefender(PokemonEntity attacker) {
        PokemonInterface inter = (PokemonInterface) attacker;
        LivingEntity defenderTarget = inter.getOwnerLastHurt();
        if (defenderTarget != null && defenderTarget.isAlive()) {
            // The same window as kill attribution, so the lock and DEFEND_OWNER kills agree.
            int sinceHurt = attacker.tickCount - inter.getOwnerLastHurtTick();
            // Stay locked on defender for 10 seconds (200 ticks) after the owner was last hurt.
            return sinceHurt < FOFKillCauseResolver.OWNER_DEFENSE_GRACE_TICKS;
        }
        return false;
    }

    /**
     * Run the stateless decision engine, store the chosen move, and log in debug mode.
     */
    private static void commitMoveSelection(PokemonEntity attacker, PokemonEntity target,
                                            AutoBattleSettings settings) {
        Move best =
                AutoBattleMoveSelector.pickBestMove(attacker, target, settings);
        // The moveset string is built only when debug logging is on, keeping the per-tick cost out
        // of normal play.
        if (CobblemonFightOrFlight.LOGGER.isDebugEnabled()) {
            StringBuilder slots = new StringBuilder();
            int idx = 0;
            for (Move m : attacker.getPokemon().getMoveSet()) {
                if (slots.length() > 0) slots.append(", ");
                if (m == null) {
                    slots.append("[").append(idx).append("]=null");
                } else {
                    slots.append("[").append(idx).append("]=")
                         .append(m.getName())
                         .append("(pp=").append(m.getCurrentPp()).append(",cat=").append(m.getDamageCategory().getName()).append(")");
                }
                idx++;
            }
            CobblemonFightOrFlight.LOGGER.debug(
                    "[FOF AB] {} vs {} | moveset: {} | picked: {}",
                    attacker.getPokemon().getSpecies().getName(),
                    target.getPokemon().getSpecies().getName(),
                    slots,
                    best != null ? best.getName() : "null");
        }
        // pickBestMove returns null only for null inputs. The previously stored move then stays in
        // place.
        if (best != null) {
            ((PokemonInterface) attacker).setCurrentMove(best);
        }
    }

    private static void clearAutoBattleTarget(PokemonEntity attacker) {
        LivingEntity current = PokemonUtils.getTarget(attacker);
        if (current instanceof PokemonEntity wild && !wild.getPokemon().isPlayerOwned()) {
            attacker.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
            attacker.setTarget(null);
        }
    }

    /** Drops any stored freeze state for this Pokemon. */
    public static void clearFreezeState(PokemonEntity attacker) {
        // Null-safe. The caller may pass an entity that is already gone.
        if (attacker != null) FREEZE.remove(attacker.getUUID());
    }
}
