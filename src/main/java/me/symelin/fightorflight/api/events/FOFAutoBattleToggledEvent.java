/*
 * Immutable payload for a per-Pokemon autobattle toggle change, published through the
 * AUTOBATTLE_TOGGLED observable in FightOrFlightEvents; the constructor copies each argument into
 * a public final field.
 */
package me.symelin.fightorflight.api.events;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/** Fired when a per-Pokemon autobattle toggle changes. */
public final class FOFAutoBattleToggledEvent {
    /**
     * Unlike pokemon and ownerPlayer, the UUID is not marked nullable, so it identifies the
     * Pokemon even when those two are absent.
     */
    public final UUID pokemonUuid;
    @Nullable public final Pokemon pokemon;
    public final boolean enabled;
    @Nullable public final ServerPlayer ownerPlayer;

    public FOFAutoBattleToggledEvent(UUID pokemonUuid, @Nullable Pokemon pokemon, boolean enabled, @Nullable ServerPlayer ownerPlayer) {
        this.pokemonUuid = pokemonUuid;
        this.pokemon = pokemon;
        this.enabled = enabled;
        this.ownerPlayer = ownerPlayer;
    }
}
