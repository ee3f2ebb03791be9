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

    public MoveTemplate getTemplate() {
        return template;
    }

    public String getName() {
        return template.getName();
    }

    public ElementalType getType() {
        return template.getElementalType();
    }

    public DamageCategory getDamageCategory() {
        return template.getDamageCategory();
    }

    public double getPower() {
        return template.getPower();
    }

    public double getAccuracy() {
        return template.getAccuracy();
    }

    public int getCurrentPp() {
        return currentPp;
    }

    public void setCurrentPp(int currentPp) {
        this.currentPp = currentPp;
    }

    public int getMaxPp() {
        return template.getPp();
    }

    @Override
    public String toString() {
        return getName() + "(" + currentPp + "/" + getMaxPp() + ")";
    }
}
