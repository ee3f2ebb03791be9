// Stand-in for Cobblemon (not served here): the species registry (tests and the example register entries).
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PokemonSpecies {
    private static final Map<String, Species> BY_NAME = new LinkedHashMap<>();

    public static Species register(Species species) {
        BY_NAME.put(species.getName().toLowerCase(Locale.ROOT), species);
        return species;
    }

    public static Species getByName(String name) { return BY_NAME.get(name.toLowerCase(Locale.ROOT)); }

    public static Collection<Species> getSpecies() { return List.copyOf(BY_NAME.values()); }
}
