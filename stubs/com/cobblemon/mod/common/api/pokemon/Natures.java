// Stand-in for Cobblemon (not served here): a few of the natures, as cobblemon:<name>.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Nature;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class Natures {
    /**
     * Only five natures, unlike Cobblemon's twenty-five, so getNature gives null for any other
     * name.
     */
    private static final List<Nature> ALL = Stream.of("hardy", "adamant", "modest", "jolly", "timid")
            .map(n -> new Nature(ResourceLocation.fromNamespaceAndPath("cobblemon", n))).toList();

    public static Collection<Nature> all() { return ALL; }

    public static Nature getNature(String name) {
        String key = name.toLowerCase(Locale.ROOT);
        for (Nature nature : ALL) {
            if (nature.getName().getPath().equals(key) || nature.getName().toString().equals(key)) return nature;
        }
        return null;
    }
}
