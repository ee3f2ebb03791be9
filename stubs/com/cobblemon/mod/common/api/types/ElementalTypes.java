// Stand-in for Cobblemon (not served here): the 18 elemental types.
package com.cobblemon.mod.common.api.types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ElementalTypes {
    private static final List<ElementalType> ALL = new ArrayList<>();

    public static final ElementalType NORMAL = add("normal");
    public static final ElementalType FIRE = add("fire");
    public static final ElementalType WATER = add("water");
    public static final ElementalType GRASS = add("grass");
    public static final ElementalType ELECTRIC = add("electric");
    public static final ElementalType ICE = add("ice");
    public static final ElementalType FIGHTING = add("fighting");
    public static final ElementalType POISON = add("poison");
    public static final ElementalType GROUND = add("ground");
    public static final ElementalType FLYING = add("flying");
    public static final ElementalType PSYCHIC = add("psychic");
    public static final ElementalType BUG = add("bug");
    public static final ElementalType ROCK = add("rock");
    public static final ElementalType GHOST = add("ghost");
    public static final ElementalType DRAGON = add("dragon");
    public static final ElementalType DARK = add("dark");
    public static final ElementalType STEEL = add("steel");
    public static final ElementalType FAIRY = add("fairy");

    private ElementalTypes() {}

    private static ElementalType add(String name) {
        ElementalType type = new ElementalType(name);
        ALL.add(type);
        return type;
    }

    /** The type with this name (any case), or null. */
    public static ElementalType get(String name) {
        if (name == null) return null;
        String key = name.toLowerCase(Locale.ROOT);
        for (ElementalType type : ALL) {
            if (type.getName().equals(key)) return type;
        }
        return null;
    }

    public static List<ElementalType> all() {
        return Collections.unmodifiableList(ALL);
    }
}
