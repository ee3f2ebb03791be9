// Stand-in for Cobblemon (not served here): a species (name, types, base stats).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.types.ElementalType;

public class Species {
    private final String name;
    final ElementalType primaryType;
    final ElementalType secondaryType;
    /**
     * Null until setBaseStats, so getStat throws; Cobblemon loads species stats from data.
     */
    int[] baseStats;

    public Species(String name, ElementalType primaryType, ElementalType secondaryType) {
        this.name = name;
        this.primaryType = primaryType;
        this.secondaryType = secondaryType;
    }

    public String getName() { return name; }

    public Species setBaseStats(int hp, int attack, int defence, int specialAttack, int specialDefence, int speed) {
        baseStats = new int[] {hp, attack, defence, specialAttack, specialDefence, speed};
        return this;
    }
}
