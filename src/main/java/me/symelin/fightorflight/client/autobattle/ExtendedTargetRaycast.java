package me.symelin.fightorflight.client.autobattle;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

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
    public static PokemonEntity findWildInExtendedAim(Player player, double maxDist, double bboxScale) {
        if (player == null) return null;
        Vec3 start = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        Vec3 end = start.add(look.x * maxDist,
                look.y * maxDist,
                look.z * maxDist);
        // The search box wraps the whole ray and is grown by 2 blocks, so entities whose box only
        // reaches into the ray are still gathered. Box padding beyond 2 blocks can miss entities
        // whose centres lie outside this area.
        AABB search = new AABB(start, end).inflate(2.0);

        PokemonEntity best = null;
        double bestSqr = Double.MAX_VALUE;
        for (Entity entity : player.level().getEntities(player, search, e -> e instanceof PokemonEntity)) {
            PokemonEntity pe = (PokemonEntity) entity;
            if (pe.getPokemon().isPlayerOwned()) continue;
            if (!pe.isAlive() || pe.isInvulnerable()) continue; // skip dead or invulnerable
            // Inflate this Pokemon's bounding box by the configured scale then test ray intersection.
            double half = Math.max(0.0, bboxScale - 1.0) * 0.5 * (pe.getBbWidth() + pe.getBbHeight());
            AABB box = pe.getBoundingBox().inflate(half);
            // An eye already inside the box hits it at the eye; otherwise an empty result means the
            // segment from eye to maxDist misses this box.
            Optional<Vec3> hit = box.contains(start) ? Optional.of(start) : box.clip(start, end);
            if (hit.isEmpty()) continue;
            // Ranks by squared distance to the entry point, not to the entity centre, so the first
            // box the ray enters wins.
            double sqr = start.distanceToSqr(hit.get());
            if (sqr < bestSqr) { bestSqr = sqr; best = pe; }
        }
        return best;
    }
}
