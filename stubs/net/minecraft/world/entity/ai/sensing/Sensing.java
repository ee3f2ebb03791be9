// Stand-in for Minecraft 1.21.1 (not served here): a mob's line-of-sight check (no blocks, so any entity in the same level within 128 blocks).
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public boolean hasLineOfSight(Entity entity) {
        return entity.level() == mob.level() && !entity.isRemoved() && mob.distanceToSqr(entity) <= 128.0 * 128.0;
    }
}
