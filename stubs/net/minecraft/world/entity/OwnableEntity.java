// Stand-in for Minecraft 1.21.1 (not served here): an entity that may have an owner.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public interface OwnableEntity {
    UUID getOwnerUUID();

    Level level();

    default LivingEntity getOwner() {
        return level().getPlayerByUUID(getOwnerUUID());
    }
}
