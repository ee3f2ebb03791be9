// Stand-in for Minecraft 1.21.1 (not served here): follows an entity's position.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityTracker implements PositionTracker {
    private final Entity entity;
    private final boolean trackEyeHeight;

    public EntityTracker(Entity entity, boolean trackEyeHeight) {
        this.entity = entity;
        this.trackEyeHeight = trackEyeHeight;
    }

    public Entity getEntity() {
        return entity;
    }

    @Override
    public Vec3 currentPosition() {
        return trackEyeHeight ? entity.getEyePosition() : entity.position();
    }

    @Override
    public BlockPos currentBlockPosition() {
        Vec3 pos = entity.position();
        return BlockPos.containing(pos.x, pos.y, pos.z);
    }

    @Override
    public String toString() {
        return "EntityTracker for " + entity;
    }
}
