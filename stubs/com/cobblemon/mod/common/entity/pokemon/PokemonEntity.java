// Stand-in for Cobblemon (not served here): a Pokemon in the world; owner is its Pokemon's owner.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.entity.ai.OmniPathNavigation;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class PokemonEntity extends TamableAnimal {
    /** Cobblemon's CobblemonEntities.POKEMON. */
    private static final EntityType<PokemonEntity> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("cobblemon", "pokemon"),
            EntityType.Builder.<PokemonEntity>createNothing(MobCategory.CREATURE).sized(1.0F, 1.0F).build("pokemon"));
    private final Pokemon pokemon;
    private UUID battleId;

    public PokemonEntity(Level level, Pokemon pokemon) {
        super(TYPE, level);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() { return pokemon; }

    @Override
    public UUID getOwnerUUID() { return pokemon.getOwnerUUID(); }

    public void setBattleId(UUID battleId) { this.battleId = battleId; }

    /**
     * Nothing here resets the id to null, so an entity stays battling once paired; Cobblemon
     * clears it when the battle ends.
     */
    public boolean isBattling() { return battleId != null; }

    @Override
    protected PathNavigation createNavigation(Level level) { return new OmniPathNavigation(level, this); }

    @Override
    public OmniPathNavigation getNavigation() { return (OmniPathNavigation) navigation; }

    @Override
    public Component getName() { return Component.literal(pokemon.getSpecies().getName()); }

    // tick and remove stay declared here: the mod's mixin injects into them.
    @Override
    public void tick() { super.tick(); }

    @Override
    public void remove(RemovalReason reason) { super.remove(reason); }
}
