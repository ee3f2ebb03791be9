package me.symelin.fightorflight.api.events;

import com.cobblemon.mod.common.api.reactive.EventObservable;

/**
 * Event registry for Fight or Flight gameplay lifecycle.
 *
 * Other mods can subscribe to these events to react to FOF Pokemon behavior.
 * Kill events are split by {@link FOFKillCause} so subscribers can specifically
 * handle (e.g.) only autobattle-attributed kills.
 *
 * NOTE: these use Cobblemon's {@code EventObservable} so other mods see a consistent
 * Observable-based subscription surface.
 */
public final class FightOrFlightEvents {
    private FightOrFlightEvents() {}

    /** Fired when a FOF Pokemon kills a target, one observable per cause. */
    public static final EventObservable<FOFKillEvent> POKEMON_KILL_AUTOBATTLE = new EventObservable<>();
    public static final EventObservable<FOFKillEvent> POKEMON_KILL_COMMANDED = new EventObservable<>();
    public static final EventObservable<FOFKillEvent> POKEMON_KILL_DEFEND_OWNER = new EventObservable<>();
    public static final EventObservable<FOFKillEvent> POKEMON_KILL_DEFEND_SELF = new EventObservable<>();
    public static final EventObservable<FOFKillEvent> POKEMON_KILL_PROACTIVE = new EventObservable<>();

    /** Catch-all kill observable – useful if you don't care about cause breakdown. */
    public static final EventObservable<FOFKillEvent> POKEMON_KILL_ANY = new EventObservable<>();

    /** Fired when a FOF Pokemon deals any damage (including non-killing hits). */
    public static final EventObservable<FOFDamageDealtEvent> POKEMON_DAMAGE_DEALT = new EventObservable<>();

    /** Fired when a FOF Pokemon uses a move. */
    public static final EventObservable<FOFMoveUsedEvent> POKEMON_MOVE_USED = new EventObservable<>();

    /** Fired when a per-Pokemon autobattle toggle changes. */
    public static final EventObservable<FOFAutoBattleToggledEvent> AUTOBATTLE_TOGGLED = new EventObservable<>();

    /**
     * Fires the cause-specific observable and then {@link #POKEMON_KILL_ANY}.
     */
    public static void fireKill(FOFKillEvent event) {
        // A switch expression over the enum with no default. Adding a FOFKillCause constant
        // without a case here fails compilation.
        EventObservable<FOFKillEvent> specific = switch (event.cause) {
            case AUTOBATTLE -> POKEMON_KILL_AUTOBATTLE;
            case COMMANDED -> POKEMON_KILL_COMMANDED;
            case DEFEND_OWNER -> POKEMON_KILL_DEFEND_OWNER;
            case DEFEND_SELF -> POKEMON_KILL_DEFEND_SELF;
            case PROACTIVE -> POKEMON_KILL_PROACTIVE;
        };
        // The specific observable fires before POKEMON_KILL_ANY. A subscriber registered on both
        // receives the same event twice.
        specific.emit(event);
        POKEMON_KILL_ANY.emit(event);
    }
}
