package me.symelin.fightorflight.autobattle;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Set;

import me.symelin.fightorflight.entity.ai.navigation.NavigationHelper;

/**
 * Filters candidate targets for auto-battle based on per-Pokemon settings.
 */
public final class AutoBattleTargetFilter {

    private static final Set<String> BOSS_ASPECT_TAGS = Set.of(
            "boss", "alpha", "legendary", "mythical", "shadow"
    );

    private AutoBattleTargetFilter() {}

    /**
     * Check if the candidate is a valid auto-battle target for the given attacker.
     */
    public static boolean isValidTarget(PokemonEntity attacker, PokemonEntity candidate, AutoBattleSettings settings) {
        if (settings == null || !settings.enabled()) return false;
        if (attacker == null || candidate == null) return false;
        if (candidate == attacker) return false;

        // Must be alive and not invulnerable
        if (!candidate.isAlive() || candidate.isInvulnerable()) return false;

        Pokemon candidatePokemon = candidate.getPokemon();
        if (candidatePokemon == null) return false;

        // Exclude player-owned
        if (candidatePokemon.isPlayerOwned()) return false;

        // Exclude already in battle
        if (candidate.isBattling()) return false;

        // Skip candidates this attacker already determined unreachable
        if (NavigationHelper.isMarkedUnreachable(attacker, candidate)) return false;

        // Radius check
        double radiusSqr = (double) settings.radius() * settings.radius();
        if (attacker.distanceToSqr(candidate) > radiusSqr) return false;

        // Level difference check
        int attackerLevel = attacker.getPokemon().getLevel();
        int candidateLevel = candidatePokemon.getLevel();

        // Absolute level cap
        if (candidateLevel > settings.absoluteLevelCap()) return false;

        // Level above check (candidate is higher, difference too big)
        if (candidateLevel - attackerLevel > settings.maxLevelAbove()) return false;

        // Level below check (candidate is lower, attacker overleveled)
        if (attackerLevel - candidateLevel > settings.maxLevelBelow()) return false;

        // Shiny filter
        if (settings.excludeShinies() && candidatePokemon.getShiny()) return false;

        // Boss/Alpha filter (aspect-based)
        if (settings.excludeBossAlpha() && hasBossLikeAspect(candidatePokemon)) return false;

        // Species list filter
        if (!settings.speciesList().isEmpty()) {
            // Lowercased to match the normalised species list entries.
            String speciesName = candidatePokemon.getSpecies().getName().toLowerCase();
            boolean inList = settings.speciesList().contains(speciesName);
            // Whitelist rejects unlisted species; blacklist rejects listed ones.
            if (settings.whitelistMode() && !inList) return false;
            if (!settings.whitelistMode() && inList) return false;
        }

        return true;
    }

    private static boolean hasBossLikeAspect(Pokemon pokemon) {
        Set<String> aspects = pokemon.getAspects();
        if (aspects == null) return false;
        for (String aspect : aspects) {
            // Aspects are compared lowercased, so case differences in aspect names still match the
            // tag set.
            if (BOSS_ASPECT_TAGS.contains(aspect.toLowerCase())) return true;
        }
        return false;
    }
}
