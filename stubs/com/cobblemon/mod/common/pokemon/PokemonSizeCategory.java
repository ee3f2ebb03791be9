// Stand-in for Cobblemon (not served here): size categories (names are this stand-in's own).
package com.cobblemon.mod.common.pokemon;

public enum PokemonSizeCategory {
    TINY, SMALL, MEDIUM, LARGE, HUGE
}
