// Stand-in for Cobblemon (not served here): the elemental types callers use.
package com.cobblemon.mod.common.api.types;

/**
 * Only seven types, unlike Cobblemon's eighteen.
 */
public final class ElementalTypes {
    public static final ElementalType NORMAL = new ElementalType("normal");
    public static final ElementalType FIRE = new ElementalType("fire");
    public static final ElementalType WATER = new ElementalType("water");
    public static final ElementalType ELECTRIC = new ElementalType("electric");
    public static final ElementalType FIGHTING = new ElementalType("fighting");
    public static final ElementalType GROUND = new ElementalType("ground");
    public static final ElementalType ROCK = new ElementalType("rock");
}
