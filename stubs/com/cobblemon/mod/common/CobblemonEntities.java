// Stand-in for Cobblemon (not served here): the Pokemon entity type, registered as cobblemon:pokemon.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class CobblemonEntities {
    /** Made through new PokemonEntity(level, pokemon) or Pokemon.sendOut, never by the type's factory. */
    public static final EntityType<PokemonEntity> POKEMON = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("cobblemon", "pokemon"),
            EntityType.Builder.<PokemonEntity>createNothing(MobCategory.CREATURE).sized(1.0F, 1.0F).build("pokemon"));

    private CobblemonEntities() {}

    /** Loading this class registers the type (also done by the first PokemonEntity). */
    public static void register() {
    }
}
