// Stand-in for Minecraft 1.21.1 (not served here): a fixed block position (its centre).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class BlockPosTracker implements PositionTracker {
    private final BlockPos blockPos;
    private final Vec3 centerPosition;

    public BlockPosTracker(BlockPos pos) {
        this.blockPos = pos;
        this.centerPosition = Vec3.atCenterOf(pos);
    }

    @Override
    public Vec3 currentPosition() {
        return centerPosition;
    }

    @Override
    public BlockPos currentBlockPosition() {
        return blockPos;
    }

    @Override
    public String toString() {
        return "BlockPosTracker{blockPos=" + blockPos + ", centerPosition=" + centerPosition + "}";
    }
}
