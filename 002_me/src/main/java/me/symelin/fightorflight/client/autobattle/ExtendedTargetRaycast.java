package me.symelin.fightorflight.client.autobattle;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;

/**
 * Extended-distance client-side raycast that finds the nearest wild (non-player-owned)
 * Pokemon in the player's aim, with optionally inflated hit boxes.
 */
public final class ExtendedTargetRaycast {
    private ExtendedTargetRaycast() {}

    /**
     * Find the nearest wild Pokemon along the player's look vector within
     * {@code maxDist} blocks. Each Pokemon's bounding box is inflated according to
     * {@code bboxScale}.
     *
     * @param player    the casting player
     * @param maxDist   maximum distance to probe, in blocks
     * @param bboxScale 1.0 means no inflation; higher values inflate each box by
     *                  (bboxScale - 1) / 2 of the Pokemon's width plus height
     * @return the nearest qualifying wild PokemonEntity, or null if none
     */
    public static PokemonEntity findWildInExtendedAim(class_1657 player, double maxDist, double bboxScale) {
        if (player == null) return null;
        class_243 start = player.method_33571();
        class_243 look = player.method_5720();
        class_243 end = start.method_1031(look.field_1352 * maxDist,
                look.field_1351 * maxDist,
                look.field_1350 * maxDist);
        // The search box wraps the whole ray and is grown by 2 blocks, so entities whose box only
        // reaches into the ray are still gathered. Box padding beyond 2 blocks can miss entities
        // whose centres lie outside this area.
        class_238 search = new class_238(start, end).method_1014(2.0);

        PokemonEntity best = null;
        double bestSqr = Double.MAX_VALUE;
        for (class_1297 entity : player.method_37908().method_8333(player, search, e -> e instanceof PokemonEntity)) {
            PokemonEntity pe = (PokemonEntity) entity;
            if (pe.getPokemon().isPlayerOwned()) continue;
            if (!pe.method_5805() || pe.method_5655()) continue; // skip dead or invulnerable
            // Inflate this Pokemon's bounding box by the configured scale then test ray intersection.
            double half = Math.max(0.0, bboxScale - 1.0) * 0.5 * (pe.method_17681() + pe.method_17682());
            class_238 box = pe.method_5829().method_1014(half);
            // An empty result means the segment from eye to maxDist misses this box.
            Optional<class_243> hit = box.method_992(start, end);
            if (hit.isEmpty()) continue;
            // Ranks by squared distance to the entry point, not to the entity centre, so the first
            // box the ray enters wins.
            double sqr = start.method_1025(hit.get());
            if (sqr < bestSqr) { bestSqr = sqr; best = pe; }
        }
        return best;
    }
}
