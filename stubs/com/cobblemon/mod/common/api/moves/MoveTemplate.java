// Stand-in for Cobblemon (not served here): a move's fixed data; create() makes a Move with full PP.
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.moves.categories.DamageCategory;
import com.cobblemon.mod.common.api.types.ElementalType;

public class MoveTemplate {
    final String name;
    final ElementalType elementalType;
    final DamageCategory damageCategory;
    final double power;
    final double accuracy;
    private final int pp;

    /** accuracy -1 means the move never misses. */
    public MoveTemplate(String name, ElementalType elementalType, DamageCategory damageCategory,
                        double power, double accuracy, int pp) {
        this.name = name;
        this.elementalType = elementalType;
        this.damageCategory = damageCategory;
        this.power = power;
        this.accuracy = accuracy;
        this.pp = pp;
    }

    public Move create() { return new Move(this, pp); }
}
