package me.symelin.fightorflight.api.events;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Optional;

import me.symelin.fightorflight.PokemonInterface;
import me.symelin.fightorflight.autobattle.AutoBattleSettings;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

/**
 * Shared cause-resolution logic for kill attribution.
 */
public final class FOFKillCauseResolver {
    /** Grace window after the owner was hurt for attribution. ~10s. */
    public static final int OWNER_DEFENSE_GRACE_TICKS = 200;

    private FOFKillCauseResolver() {}

    /**
     * Determine the FOFKillCause for a kill, given the attacker's current state and the
     * entity that was killed. Never returns null — falls back to PROACTIVE.
     */
    public static FOFKillCause resolveCause(PokemonEntity attacker, LivingEntity victim) {
        // A null attacker still yields a cause, keeping the never-null contract for callers.
        if (attacker == null) return FOFKillCause.PROACTIVE;
        PokemonInterface inter = (PokemonInterface) attacker;

        // 1) A manual command is active.
        String cmd = inter.getCommand();
        // Check order sets precedence. An active command outranks owner defense, which outranks
        // self defense and autobattle. Reordering these blocks changes which kill observable
        // fires.
        if (cmd != null && !cmd.isEmpty() && !cmd.equals("NOCMD") && !cmd.equals("CLEAR")) {
            return FOFKillCause.COMMANDED;
        }

        // 2) Defending the owner: the owner was hurt recently and the offender lives or is the victim.
        LivingEntity ownerHurt = inter.getOwnerLastHurt();
        if (ownerHurt != null && (ownerHurt.isAlive() || ownerHurt == victim)) {
            // Elapsed ticks since the owner was hurt. A negative value, from a stored tick ahead
            // of the counter, is rejected. At 20 ticks per second, 200 ticks is 10 s; for example
            // a hurt at tick 1000 stays attributable until tick 1199.
            int sinceHurt = attacker.tickCount - inter.getOwnerLastHurtTick();
            if (sinceHurt >= 0 && sinceHurt < OWNER_DEFENSE_GRACE_TICKS) {
                // Any victim counts while the offender lives.
                return FOFKillCause.DEFEND_OWNER;
            }
        }

        // 3) Defending self: the victim is what hurt the attacker last.
        try {
            // Any Throwable from the memory lookup is swallowed, so a failing lookup never aborts
            // attribution. It just moves on to the autobattle check.
            Optional<LivingEntity> hurtBy = attacker.getBrain().getMemory(MemoryModuleType.HURT_BY_ENTITY);
            if (hurtBy.isPresent() && hurtBy.get() == victim) {
                return FOFKillCause.DEFEND_SELF;
            }
        } catch (Throwable ignored) {
            // Fall through to the remaining checks.
        }

        // 4) Per-mon autobattle.
        AutoBattleSettings settings = inter.getAutoBattleSettings();
        // Autobattle attribution needs a PokemonEntity victim that is not player-owned. Other
        // victims killed with autobattle on fall through to PROACTIVE.
        if (settings != null && settings.enabled() && victim instanceof PokemonEntity vp && !vp.getPokemon().isPlayerOwned()) {
            return FOFKillCause.AUTOBATTLE;
        }

        // Default when none of the checks above matched.
        return FOFKillCause.PROACTIVE;
    }
}
