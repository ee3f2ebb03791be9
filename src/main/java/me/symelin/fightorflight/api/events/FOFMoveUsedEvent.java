/*
 * Immutable payload published through POKEMON_MOVE_USED in FightOrFlightEvents when a FOF Pokemon
 * uses a move; it records the move name, the target, the FOFKillCause reason and the owner.
 */
package me.symelin.fightorflight.api.events;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/** Fired when a FOF Pokemon uses a move. */
public final class FOFMoveUsedEvent {
    public final PokemonEntity attacker;
    public final String moveName;
    /**
     * Marked nullable, so subscribers must handle a move used without a target entity.
     */
    @Nullable public final LivingEntity target;
    public final FOFKillCause cause;
    @Nullable public final ServerPlayer ownerPlayer;

    public FOFMoveUsedEvent(PokemonEntity attacker, String moveName,
                             @Nullable LivingEntity target, FOFKillCause cause,
                             @Nullable ServerPlayer ownerPlayer) {
        this.attacker = attacker;
        this.moveName = moveName;
        this.target = target;
        this.cause = cause;
        this.ownerPlayer = ownerPlayer;
    }
}
