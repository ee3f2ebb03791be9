// Stand-in for Minecraft 1.21.1 (not served here): a tamable mob with an owner UUID (directly below Mob here).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Mob implements OwnableEntity {
    private UUID ownerUUID;

    public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    @Override
    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    public boolean isTame() {
        return ownerUUID != null;
    }

    /** The owner, looked up among the level's players by UUID. */
    @Override
    public LivingEntity getOwner() {
        return OwnableEntity.super.getOwner();
    }
}
