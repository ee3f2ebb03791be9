/*
 * Builds the attacking-versus-defending type chart once, when the class loads, and answers lookups
 * from it. Each put call turns three space-separated lists into "attacking>defending" keys worth
 * 2, 0.5 or 0. getTypeEffectiveness lowercases both type names, forms the same key and falls back
 * to 1. For a dual-type defender the caller multiplies two lookups: fire against grass and steel
 * gives 2 × 2 = 4.
 */
package me.symelin.fightorflight.utils;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.HashMap;
import java.util.Map;

/** The games' 18-type chart, by lowercase type names. */
public final class TypeEffectiveness {
    /** "attacking>defending" -> multiplier; pairs not listed are 1. */
    private static final Map<String, Float> CHART = new HashMap<>();

    static {
        // attacking type, super effective against, not very effective against, no effect against
        put("normal", "", "rock steel", "ghost");
        put("fire", "grass ice bug steel", "fire water rock dragon", "");
        put("water", "fire ground rock", "water grass dragon", "");
        put("electric", "water flying", "electric grass dragon", "ground");
        put("grass", "water ground rock", "fire grass poison flying bug dragon steel", "");
        put("ice", "grass ground flying dragon", "fire water ice steel", "");
        put("fighting", "normal ice rock dark steel", "poison flying psychic bug fairy", "ghost");
        put("poison", "grass fairy", "poison ground rock ghost", "steel");
        put("ground", "fire electric poison rock steel", "grass bug", "flying");
        put("flying", "grass fighting bug", "electric rock steel", "");
        put("psychic", "fighting poison", "psychic steel", "dark");
        put("bug", "grass psychic dark", "fire fighting poison flying ghost steel fairy", "");
        put("rock", "fire ice flying bug", "fighting ground steel", "");
        put("ghost", "psychic ghost", "dark", "normal");
        put("dragon", "dragon", "steel", "fairy");
        put("dark", "psychic ghost", "fighting dark fairy", "");
        put("steel", "ice rock fairy", "fire water electric steel", "");
        put("fairy", "fighting dragon dark", "fire poison steel", "");
    }

    private TypeEffectiveness() {}

    private static void put(String attacking, String superEffective, String notVery, String none) {
        // "".split(" ") yields one empty string, so the isEmpty test is what stops an empty list,
        // such as normal's super-effective one, from adding a key that ends in ">".
        for (String d : superEffective.split(" ")) if (!d.isEmpty()) CHART.put(attacking + ">" + d, 2F);
        for (String d : notVery.split(" ")) if (!d.isEmpty()) CHART.put(attacking + ">" + d, 0.5F);
        for (String d : none.split(" ")) if (!d.isEmpty()) CHART.put(attacking + ">" + d, 0F);
    }

    /** Multiplier of the move's type against one defending type: 0, 0.5, 1 or 2 (1 when either is unknown). */
    public static float getTypeEffectiveness(Move move, ElementalType defending) {
        if (move == null || move.getType() == null || defending == null) return 1F;
        // A pair not in the map, such as normal against water, takes the default 1. Both names are
        // lowercased, so the capitalisation of a type's name does not matter.
        return CHART.getOrDefault(move.getType().getName().toLowerCase() + ">" + defending.getName().toLowerCase(), 1F);
    }
}
