// Stand-in for Cobblemon (not served here): a Pokemon in the world; owner is its Pokemon's owner.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.entity.ai.OmniPathNavigation;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class PokemonEntity extends TamableAnimal {
    private final Pokemon pokemon;
    private UUID battleId;

    public PokemonEntity(Level level, Pokemon pokemon) {
        super(CobblemonEntities.POKEMON, level);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    @Override
    public UUID getOwnerUUID() {
        return pokemon == null ? null : pokemon.getOwnerUUID();
    }

    public UUID getBattleId() {
        return battleId;
    }

    /** Set by a battle's start (its id) and end (null). */
    public void setBattleId(UUID battleId) {
        this.battleId = battleId;
    }

    public boolean isBattling() {
        return battleId != null;
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        return new OmniPathNavigation(level, this);
    }

    @Override
    public OmniPathNavigation getNavigation() {
        return (OmniPathNavigation) navigation;
    }

    @Override
    public Component getName() {
        return Component.literal(pokemon.getSpecies().getName());
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        super.remove(reason);
    }
}
