package me.symelin.fightorflight.autobattle;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.List;

import net.minecraft.world.phys.AABB;

/**
 * Scans for the best auto-battle target within range.
 */
public final class AutoBattleTargetScanner {

    private AutoBattleTargetScanner() {}

    /**
     * Find the best valid target for the attacker.
     * Returns the nearest valid candidate, or null if none found.
     */
    public static PokemonEntity findBestTarget(PokemonEntity attacker, AutoBattleSettings settings) {
        if (attacker == null || settings == null || !settings.enabled()) return null;
        // Scanning only runs on the server; a client-side world always yields no target.
        if (attacker.level().isClientSide) return null; // client side

        // The box is inflated by the radius on each axis, so it holds corners farther than the
        // radius; the filter's squared-distance check trims those.
        AABB area = attacker.getBoundingBox().inflate(settings.radius());
        List<PokemonEntity> candidates = attacker.level().getEntitiesOfClass(PokemonEntity.class, area);

        PokemonEntity best = null;
        double bestDistSqr = Double.MAX_VALUE;

        for (PokemonEntity candidate : candidates) {
            if (!AutoBattleTargetFilter.isValidTarget(attacker, candidate, settings)) continue;
            double d = attacker.distanceToSqr(candidate);
            // Strict less-than keeps the first candidate found when distances tie.
            if (d < bestDistSqr) {
                bestDistSqr = d;
                best = candidate;
            }
        }

        return best;
    }
}
