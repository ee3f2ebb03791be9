// Stand-in for Minecraft 1.21.1 (not served here): a mob's navigation (no pathfinding; walking is Mob's straight line).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class PathNavigation {
    public PathNavigation(Mob mob, Level level) {
    }

    /** No effect here: there is no path search to widen. */
    public void setMaxVisitedNodesMultiplier(float multiplier) {
    }
}
