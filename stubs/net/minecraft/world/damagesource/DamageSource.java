// Stand-in for Minecraft 1.21.1 (not served here): the cause of a hurt (only the responsible entity, no damage type).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity entity;

    public DamageSource(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
