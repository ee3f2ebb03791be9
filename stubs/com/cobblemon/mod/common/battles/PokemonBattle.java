// Stand-in for Cobblemon (not served here): a started battle; both entities are battling from then on.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.UUID;

public class PokemonBattle {
    private final PokemonEntity playerPokemon;
    private final PokemonEntity wild;

    public PokemonBattle(PokemonEntity playerPokemon, PokemonEntity wild) {
        this.playerPokemon = playerPokemon;
        this.wild = wild;
        UUID battleId = UUID.randomUUID();
        playerPokemon.setBattleId(battleId);
        wild.setBattleId(battleId);
    }

    public PokemonEntity getPlayerPokemon() { return playerPokemon; }

    public PokemonEntity getWild() { return wild; }
}
