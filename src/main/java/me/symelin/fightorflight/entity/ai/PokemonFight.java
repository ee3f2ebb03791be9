/*
 * Drives one tick of a Pokemon's fight against its attack target while it is outside a Cobblemon
 * battle. tick picks a move (the stored current move, then the first non-status move with PP, then
 * Struggle) and decides between melee and ranged reach. It then either chases through
 * NavigationHelper or, once in reach and off cooldown, calls useMove. useMove scales and clamps
 * the damage, hurts the target, reports the hit to the ability triggers and the move-used event,
 * spends PP and sets the next allowed tick. Two weak maps keyed by entity hold each attacker's
 * cooldown and sidestep.
 */
package me.symelin.fightorflight.entity.ai;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Map;
import java.util.WeakHashMap;

import me.symelin.fightorflight.CobblemonFightOrFlight;
import me.symelin.fightorflight.PokemonInterface;
import me.symelin.fightorflight.api.events.FOFKillCause;
import me.symelin.fightorflight.api.events.FOFKillCauseResolver;
import me.symelin.fightorflight.api.events.FOFMoveUsedEvent;
import me.symelin.fightorflight.api.events.FightOrFlightEvents;
import me.symelin.fightorflight.config.FightOrFlightCommonConfigModel;
import me.symelin.fightorflight.data.abilitytrigger.AbilityTriggerManager;
import me.symelin.fightorflight.entity.ai.navigation.NavigationHelper;
import me.symelin.fightorflight.utils.PokemonUtils;
import me.symelin.fightorflight.utils.damage.CanonicalDamageCalculator;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.player.Player;

/** A FOF Pokemon fighting its attack target outside Cobblemon battles: chase, then use the current move. */
public final class PokemonFight {
    /** Melee reach: the gap in blocks allowed between the two bodies. */
    public static final double MELEE_REACH = 2.0;
    /** Ranged reach in blocks (line of sight needed too). */
    public static final double RANGED_REACH = 16.0;
    private static final float CHASE_SPEED = 1.2F;

    /** Tick (the attacker's tickCount) from which the next move may be used. */
    private static final Map<PokemonEntity, Integer> NEXT_MOVE_TICK = new WeakHashMap<>();
    /** The side point a lightly stuck attacker walks to, kept until it is reached or the target changes. */
    private static final Map<PokemonEntity, Sidestep> SIDESTEP = new WeakHashMap<>();

    /**
     * tick compares both parts by identity, so any new WalkTarget object, even one pointing at the
     * same spot, ends the sidestep.
     */
    private record Sidestep(LivingEntity target, WalkTarget walk) {}

    private PokemonFight() {}

    /**
     * Called from the mixin's server tick after owner defence. A missing or dead target clears
     * navigation even while the Pokemon is battling, and a battling attacker keeps its target but
     * does nothing.
     */
    public static void tick(PokemonEntity attacker) {
        LivingEntity target = PokemonUtils.getTarget(attacker);
        if (target == null || !target.isAlive()) {
            // A target that exists but died is also erased from the brain and from the mob target;
            // a null target needs no erase.
            if (target != null) dropTarget(attacker);
            NavigationHelper.clearState(attacker);
            return;
        }
        if (attacker.isBattling()) return;

        PokemonInterface inter = (PokemonInterface) attacker;
        Move move = inter.getCurrentMove();
        // The fallback is used only for this tick; the stored current move is not replaced, so it
        // is read again next tick.
        if (move == null || move.getCurrentPp() <= 0) move = firstUsableMove(attacker.getPokemon());
        boolean struggle = move == null;
        // The struggle flag later skips the PP cost and the choice lock.
        if (struggle) move = PokemonUtils.getStruggleMove();
        if (move == null) return;

        // Only SPECIAL moves are ranged; any other category, including a stored status move,
        // counts as melee.
        boolean ranged = move.getDamageCategory() == DamageCategories.SPECIAL;
        // MELEE_REACH is a gap between bodies, so half of each width is added to get a
        // centre-to-centre distance. Two 1.0-wide bodies reach 2.0 + 1.0 = 3.0 blocks, which is
        // compared squared (9.0) against distanceToSqr.
        double meleeReach = MELEE_REACH + (attacker.getBbWidth() + target.getBbWidth()) / 2.0;
        double distSqr = attacker.distanceToSqr(target);
        // Ranged reach ignores body widths but needs line of sight, so an attacker behind a wall
        // keeps chasing even within 16 blocks.
        boolean inReach = ranged
                ? distSqr <= RANGED_REACH * RANGED_REACH && attacker.getSensing().hasLineOfSight(target)
                : distSqr <= meleeReach * meleeReach;

        if (!inReach) {
            Sidestep side = SIDESTEP.get(attacker);
            // A sidestep is still running only if it was made for this same target and the brain
            // still holds the exact stored walk target; once that is erased or replaced, the chase
            // resumes.
            boolean sidestepping = side != null && side.target() == target
                    && attacker.getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElse(null) == side.walk();
            // Engaging again would overwrite the sidestep walk target, so the chase is renewed
            // only when no sidestep is running.
            if (!sidestepping) NavigationHelper.engage(attacker, target, CHASE_SPEED, 1);
            // The progress check uses the squared melee reach even for ranged moves.
            switch (NavigationHelper.tickAndCheckProgress(attacker, target, meleeReach * meleeReach)) {
                case STUCK_LIGHT -> {
                    if (!sidestepping) {
                        // A light stall starts one sidestep, stored with the walk target that
                        // engagePerpendicular just set; further light stalls during it add
                        // nothing.
                        NavigationHelper.engagePerpendicular(attacker, target, CHASE_SPEED, 1);
                        SIDESTEP.put(attacker, new Sidestep(target, attacker.getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElse(null)));
                    }
                }
                case STUCK_HEAVY -> {
                    // A heavy stall gives up: the next tick finds no target and returns early.
                    NavigationHelper.markUnreachable(attacker, target);
                    dropTarget(attacker);
                    attacker.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
                    NavigationHelper.clearState(attacker);
                }
                default -> { }
            }
            return;
        }

        // In reach, the walk target is erased so the attacker stands still, even while it waits
        // out the cooldown.
        attacker.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        // With no entry yet, Integer.MIN_VALUE lets the first move go at once.
        if (attacker.tickCount < NEXT_MOVE_TICK.getOrDefault(attacker, Integer.MIN_VALUE)) return;
        useMove(attacker, target, move, struggle, ranged);
    }

    private static void useMove(PokemonEntity attacker, LivingEntity target, Move move, boolean struggle, boolean ranged) {
        FightOrFlightCommonConfigModel cfg = CobblemonFightOrFlight.commonConfig();
        // The null-safe name goes to onMoveHit, while the damage multiplier call below still gets
        // the raw, possibly null, type.
        String typeName = move.getType() == null ? null : move.getType().getName();
        // The cause is the attacker's state when the move is used, before the hit can kill the target.
        FOFKillCause cause = FOFKillCauseResolver.resolveCause(attacker, target);
        // The trigger multiplier is applied before bound, so a multiplier of 0 leaves the damage
        // at zero through the clamp.
        float damage = CanonicalDamageCalculator.canonicalExpectedDamage(attacker, target, move, true)
                * AbilityTriggerManager.damageMultiplier(attacker, target, move.getType(), move.getName());
        damage = bound(cfg, damage, ranged, target instanceof Player);

        // Zero damage skips hurt entirely; landed is also false when hurt refuses the damage, such
        // as during the target's invulnerability ticks.
        boolean landed = damage > 0 && target.hurt(attacker.damageSources().mobAttack(attacker), damage);
        // Called whether or not the hit landed, so triggers also see misses.
        AbilityTriggerManager.onMoveHit(attacker, target, typeName, move.getName(), landed);

        // A wild Pokemon, or an owner that is not a server player, reports a null owner.
        ServerPlayer owner = attacker.getOwner() instanceof ServerPlayer sp ? sp : null;
        FightOrFlightEvents.POKEMON_MOVE_USED.emit(new FOFMoveUsedEvent(attacker, move.getName(), target, cause, owner));

        Pokemon pokemon = attacker.getPokemon();
        if (!struggle) {
            move.setCurrentPp(Math.max(0, move.getCurrentPp() - 1));
            // Each use while holding a choice item overwrites the locked name with this move's
            // name.
            if (holdsChoiceItem(pokemon)) ((PokemonInterface) attacker).setChoiceLockedMove(move.getName());
        }
        // For example, a melee use at tickCount 100 by a Pokemon with Speed 150 under the defaults
        // allows the next move at 140.
        NEXT_MOVE_TICK.put(attacker, attacker.tickCount + interval(cfg, pokemon, ranged));
    }

    /** Clamps a positive damage into the config's bounds for this case; zero (or less) stays zero. */
    private static float bound(FightOrFlightCommonConfigModel cfg, float damage, boolean ranged, boolean player) {
        if (damage <= 0) return 0F;
        float min, max;
        if (ranged) {
            min = player ? cfg.minimum_ranged_attack_damage_player : cfg.minimum_ranged_attack_damage;
            max = player ? cfg.maximum_ranged_attack_damage_player : cfg.maximum_ranged_attack_damage;
        } else {
            min = player ? cfg.minimum_attack_damage_player : cfg.minimum_attack_damage;
            max = player ? cfg.maximum_attack_damage_player : cfg.maximum_attack_damage;
        }
        // The value is raised to min first and then capped at max, so 0.2 on a player in melee
        // becomes 0.5.
        return Math.min(max, Math.max(min, damage));
    }

    /** Maximum interval at Speed 0, falling linearly to the minimum at speed_stat_limit and above. */
    private static int interval(FightOrFlightCommonConfigModel cfg, Pokemon pokemon, boolean ranged) {
        int min = ranged ? cfg.minimum_ranged_attack_interval : cfg.minimum_melee_attack_interval;
        int max = ranged ? cfg.maximum_ranged_attack_interval : cfg.maximum_melee_attack_interval;
        float f = cfg.speed_stat_limit <= 0 ? 1F
                : Math.min(1F, Math.max(0F, pokemon.getStat(Stats.SPEED) / (float) cfg.speed_stat_limit));
        // For example, the ranged defaults of 30 and 80 at Speed 60 with a limit of 300 give f =
        // 0.2 and 80 - 50 * 0.2 = 70 ticks.
        return Math.round(max - (max - min) * f);
    }

    /** The first move with PP that is not a status move, or null. */
    private static Move firstUsableMove(Pokemon pokemon) {
        // Moves are checked in moveset order, so the earliest qualifying slot wins.
        for (Move m : pokemon.getMoveSet()) {
            if (m.getCurrentPp() > 0 && !PokemonUtils.isStatusMove(m)) return m;
        }
        return null;
    }

    private static boolean holdsChoiceItem(Pokemon pokemon) {
        // Only the item's path is compared, so an item from any namespace with one of these three
        // paths counts.
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(pokemon.heldItem().getItem());
        if (key == null) return false;
        String path = key.getPath();
        return path.equals("choice_band") || path.equals("choice_specs") || path.equals("choice_scarf");
    }

    private static void dropTarget(PokemonEntity attacker) {
        // Clears both the brain memory and the mob target, the same two places the mixin's owner
        // defence sets.
        attacker.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
        attacker.setTarget(null);
    }
}
