// Stand-in for Minecraft 1.21.1 (not served here): a position to walk or look at.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.phys.Vec3;

public interface PositionTracker {
    Vec3 currentPosition();
}
