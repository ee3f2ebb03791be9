package me.symelin.fightorflight.api.events;

/** Why a kill happened. Driven by the attacker's state at kill time. */
public enum FOFKillCause {
    /** Per-Pokemon autobattle was enabled and the victim was a wild Pokemon. */
    AUTOBATTLE,
    /** A command other than NOCMD/CLEAR was active on the attacker. */
    COMMANDED,
    /** Attacker's owner was hurt recently. */
    DEFEND_OWNER,
    /** The victim was the last entity to hurt the attacker. */
    DEFEND_SELF,
    /** Anything else (no specific provocation). */
    PROACTIVE
}
