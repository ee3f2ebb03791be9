// Stand-in for Cobblemon (not served here): the 25 natures as cobblemon:<name>.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Nature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public final class Natures {
    private static final List<Nature> ALL = new ArrayList<>();

    static {
        for (String name : new String[] {"hardy", "lonely", "brave", "adamant", "naughty", "bold", "docile",
                "relaxed", "impish", "lax", "timid", "hasty", "serious", "jolly", "naive", "modest", "mild",
                "quiet", "bashful", "rash", "calm", "gentle", "sassy", "careful", "quirky"}) {
            ALL.add(new Nature(ResourceLocation.fromNamespaceAndPath("cobblemon", name)));
        }
    }

    private Natures() {}

    public static Collection<Nature> all() {
        return List.copyOf(ALL);
    }

    /** By path ("adamant") or full id ("cobblemon:adamant"), any case; null when unknown. */
    public static Nature getNature(String name) {
        if (name == null) return null;
        String key = name.toLowerCase(Locale.ROOT);
        for (Nature nature : ALL) {
            if (nature.getName().getPath().equals(key) || nature.getName().toString().equals(key)) return nature;
        }
        return null;
    }
}
