package me.symelin.fightorflight.api.events;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/** Fired when a FOF Pokemon uses a move. */
public final class FOFMoveUsedEvent {
    public final PokemonEntity attacker;
    public final String moveName;
    @Nullable public final class_1309 target;
    /**
     * Reuses FOFKillCause to attribute the move, even though no kill need follow.
     */
    public final FOFKillCause cause;
    @Nullable public final class_3222 ownerPlayer;

    public FOFMoveUsedEvent(PokemonEntity attacker, String moveName,
                             @Nullable class_1309 target, FOFKillCause cause,
                             @Nullable class_3222 ownerPlayer) {
        this.attacker = attacker;
        this.moveName = moveName;
        this.target = target;
        this.cause = cause;
        this.ownerPlayer = ownerPlayer;
    }
}
