// Stand-in for Minecraft 1.21.1 (not served here): an entity with id, UUID, position, rotation and a bounding box (no physics).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int lastId;

    private final EntityType<?> type;
    private Level level;
    private final int id = ++lastId;
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean invulnerable;
    private RemovalReason removalReason;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        // No custom name here; Minecraft's getName returns the custom name when one is set.
        return type.getDescription();
    }

    public void tick() {
        // Only the tick count advances here; Minecraft's base tick also updates fire, water,
        // portal and other state.
        tickCount++;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float getBbWidth() {
        return type.width;
    }

    public float getBbHeight() {
        return type.height;
    }

    public Vec3 getEyePosition() {
        return new Vec3(position.x, position.y + type.eyeHeight, position.z);
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(position.x - half, position.y, position.z - half,
                position.x + half, position.y + getBbHeight(), position.z + half);
    }

    public double distanceToSqr(Entity other) {
        return position.distanceToSqr(other.position);
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public void remove(RemovalReason reason) {
        // Each call overwrites the reason here; Minecraft keeps the first one, detaches riders and
        // tells the level.
        removalReason = reason;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED
    }
}
