// Stand-in for Cobblemon (not served here): a move's fixed data; create() makes a Move with full PP.
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.moves.categories.DamageCategory;
import com.cobblemon.mod.common.api.types.ElementalType;

public class MoveTemplate {
    private final String name;
    private final ElementalType elementalType;
    private final DamageCategory damageCategory;
    private final double power;
    private final double accuracy;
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

    public String getName() {
        return name;
    }

    public ElementalType getElementalType() {
        return elementalType;
    }

    public DamageCategory getDamageCategory() {
        return damageCategory;
    }

    public double getPower() {
        return power;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public int getPp() {
        return pp;
    }

    public Move create() {
        return new Move(this, pp);
    }
}
