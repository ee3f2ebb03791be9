// Stand-in for Cobblemon (not served here): a started battle; both entities stay battling until end().
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PokemonBattle {
    private final UUID battleId = UUID.randomUUID();
    private final ServerPlayer player;
    private final PokemonEntity playerPokemon;
    private final PokemonEntity wild;

    public PokemonBattle(ServerPlayer player, PokemonEntity playerPokemon, PokemonEntity wild) {
        this.player = player;
        this.playerPokemon = playerPokemon;
        this.wild = wild;
        playerPokemon.setBattleId(battleId);
        wild.setBattleId(battleId);
    }

    public UUID getBattleId() {
        return battleId;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public PokemonEntity getPlayerPokemon() {
        return playerPokemon;
    }

    public PokemonEntity getWild() {
        return wild;
    }

    public void end() {
        playerPokemon.setBattleId(null);
        wild.setBattleId(null);
    }
}
