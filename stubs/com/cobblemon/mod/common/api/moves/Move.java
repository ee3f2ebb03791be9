// Stand-in for Cobblemon (not served here): a learned move (template plus current PP).
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.moves.categories.DamageCategory;
import com.cobblemon.mod.common.api.types.ElementalType;

public class Move {
    private final MoveTemplate template;
    private int currentPp;

    public Move(MoveTemplate template, int currentPp) {
        this.template = template;
        this.currentPp = currentPp;
    }

    public String getName() { return template.name; }

    public ElementalType getType() { return template.elementalType; }

    public DamageCategory getDamageCategory() { return template.damageCategory; }

    public double getPower() { return template.power; }

    public double getAccuracy() { return template.accuracy; }

    public int getCurrentPp() { return currentPp; }

    public void setCurrentPp(int currentPp) { this.currentPp = currentPp; }
}
