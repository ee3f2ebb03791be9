package me.symelin.fightorflight.utils.damage;

import com.cobblemon.mod.common.api.moves.Move;

import java.util.Set;

import me.symelin.fightorflight.data.abilitytrigger.FOFAbilityTrigger;

/** Move properties the auto-battle scoring needs. */
public final class MoveFlags {
    /** Damaging moves that lower the user's own stats (normalised names). */
    private static final Set<String> SELF_DEBUFF = Set.of(
            "closecombat", "superpower", "overheat", "dracometeor", "leafstorm", "psychoboost",
            "fleurcannon", "makeitrain", "hammerarm", "icehammer", "vcreate", "dragonascent",
            "armorcannon", "headlongrush", "clangingscales", "spinout", "hyperspacefury");

    private MoveFlags() {}

    public static boolean isSelfDebuff(Move move) {
        return move != null && SELF_DEBUFF.contains(FOFAbilityTrigger.normalize(move.getName()));
    }
}
