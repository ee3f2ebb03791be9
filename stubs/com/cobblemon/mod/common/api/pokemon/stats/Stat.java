// Stand-in for Cobblemon (not served here): a Pokemon stat.
package com.cobblemon.mod.common.api.pokemon.stats;

public interface Stat {
}
