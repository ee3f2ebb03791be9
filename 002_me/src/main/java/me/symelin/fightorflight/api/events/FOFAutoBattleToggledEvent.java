package me.symelin.fightorflight.api.events;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/** Fired when a per-Pokemon autobattle toggle changes. */
public final class FOFAutoBattleToggledEvent {
    public final UUID pokemonUuid;
    @Nullable public final Pokemon pokemon;
    public final boolean enabled;
    @Nullable public final class_3222 ownerPlayer;

    /**
     * pokemonUuid is the only identity that is always set. Both pokemon and ownerPlayer may be
     * null, so subscribers should key on the UUID.
     */
    public FOFAutoBattleToggledEvent(UUID pokemonUuid, @Nullable Pokemon pokemon, boolean enabled, @Nullable class_3222 ownerPlayer) {
        this.pokemonUuid = pokemonUuid;
        this.pokemon = pokemon;
        this.enabled = enabled;
        this.ownerPlayer = ownerPlayer;
    }
}
