// Stand-in for Minecraft 1.21.1 (not served here): where a mob wants to walk, how fast, and how close is enough.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
import net.minecraft.world.phys.Vec3;

public class WalkTarget {
    private final PositionTracker target;
    private final float speedModifier;
    private final int closeEnoughDist;

    /** Aims at the centre of the block holding {@code pos}, as the game's BlockPosTracker does. */
    public WalkTarget(Vec3 pos, float speedModifier, int closeEnoughDist) {
        this(centre(pos), speedModifier, closeEnoughDist);
    }

    public WalkTarget(Entity entity, float speedModifier, int closeEnoughDist) {
        this(entity::position, speedModifier, closeEnoughDist);
    }

    public WalkTarget(PositionTracker target, float speedModifier, int closeEnoughDist) {
        this.target = target;
        this.speedModifier = speedModifier;
        this.closeEnoughDist = closeEnoughDist;
    }

    private static PositionTracker centre(Vec3 pos) {
        Vec3 centre = Vec3.atCenterOf(BlockPos.containing(pos.x, pos.y, pos.z));
        return () -> centre;
    }

    public PositionTracker getTarget() {
        return target;
    }

    public float getSpeedModifier() {
        return speedModifier;
    }

    public int getCloseEnoughDist() {
        return closeEnoughDist;
    }
}
