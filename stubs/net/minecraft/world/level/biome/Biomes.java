// Stand-in for Minecraft 1.21.1 (not served here): a few vanilla biome keys.
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = register("plains");
    public static final ResourceKey<Biome> FOREST = register("forest");
    public static final ResourceKey<Biome> BIRCH_FOREST = register("birch_forest");
    public static final ResourceKey<Biome> TAIGA = register("taiga");
    public static final ResourceKey<Biome> SWAMP = register("swamp");
    public static final ResourceKey<Biome> JUNGLE = register("jungle");
    public static final ResourceKey<Biome> DESERT = register("desert");
    public static final ResourceKey<Biome> SAVANNA = register("savanna");
    public static final ResourceKey<Biome> SNOWY_PLAINS = register("snowy_plains");
    public static final ResourceKey<Biome> BEACH = register("beach");
    public static final ResourceKey<Biome> OCEAN = register("ocean");
    public static final ResourceKey<Biome> RIVER = register("river");

    /** Stand-in: the biomes the stand-in level's registry holds. */
    public static final List<ResourceKey<Biome>> ALL = List.of(PLAINS, FOREST, BIRCH_FOREST, TAIGA, SWAMP, JUNGLE,
            DESERT, SAVANNA, SNOWY_PLAINS, BEACH, OCEAN, RIVER);

    private Biomes() {
    }

    private static ResourceKey<Biome> register(String name) {
        return ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name));
    }
}
