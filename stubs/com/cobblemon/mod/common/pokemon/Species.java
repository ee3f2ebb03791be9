// Stand-in for Cobblemon (not served here): a species (name, types, base stats; 50 each by default).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Species {
    private final String name;
    private final ElementalType primaryType;
    private final ElementalType secondaryType;
    private final Map<Stat, Integer> baseStats = new java.util.HashMap<>();

    public Species(String name, ElementalType primaryType, ElementalType secondaryType) {
        this.name = name;
        this.primaryType = primaryType;
        this.secondaryType = secondaryType;
        for (Stats stat : Stats.values()) baseStats.put(stat, 50);
    }

    public String getName() {
        return name;
    }

    public ElementalType getPrimaryType() {
        return primaryType;
    }

    /** Null for a single-typed species. */
    public ElementalType getSecondaryType() {
        return secondaryType;
    }

    public List<ElementalType> getTypes() {
        List<ElementalType> types = new ArrayList<>();
        types.add(primaryType);
        if (secondaryType != null) types.add(secondaryType);
        return types;
    }

    public Map<Stat, Integer> getBaseStats() {
        return baseStats;
    }

    /** Sets the six base stats in the games' order; returns this. */
    public Species setBaseStats(int hp, int attack, int defence, int specialAttack, int specialDefence, int speed) {
        baseStats.put(Stats.HP, hp);
        baseStats.put(Stats.ATTACK, attack);
        baseStats.put(Stats.DEFENCE, defence);
        baseStats.put(Stats.SPECIAL_ATTACK, specialAttack);
        baseStats.put(Stats.SPECIAL_DEFENCE, specialDefence);
        baseStats.put(Stats.SPEED, speed);
        return this;
    }

    @Override
    public String toString() {
        return name;
    }
}
