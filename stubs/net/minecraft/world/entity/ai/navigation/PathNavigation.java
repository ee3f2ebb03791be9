// Stand-in for Minecraft 1.21.1 (not served here): a mob's navigation (no pathfinding; walking is Mob's straight line).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private float maxVisitedNodesMultiplier = 1.0F;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public void setMaxVisitedNodesMultiplier(float multiplier) {
        this.maxVisitedNodesMultiplier = multiplier;
    }

    public void resetMaxVisitedNodesMultiplier() {
        this.maxVisitedNodesMultiplier = 1.0F;
    }

    /** Stand-in: reads back the multiplier (the game keeps it private). */
    public float getMaxVisitedNodesMultiplier() {
        return maxVisitedNodesMultiplier;
    }

    public boolean isStuck() {
        return false;
    }
}
