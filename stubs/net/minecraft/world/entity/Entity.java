// Stand-in for Minecraft 1.21.1 (not served here): an entity with id, UUID, position, rotation and a bounding box (no physics).
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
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

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Component getName() {
        return type.getDescription();
    }

    public void tick() {
        tickCount++;
    }

    // Position and rotation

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

    public void setPos(Vec3 pos) {
        this.position = pos;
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

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /** Unit vector the entity looks along (from its pitch and yaw, as the game computes it). */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public float getEyeHeight() {
        return type.getEyeHeight();
    }

    public double getEyeY() {
        return position.y + getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(position.x, getEyeY(), position.z);
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(position.x - half, position.y, position.z - half,
                position.x + half, position.y + getBbHeight(), position.z + half);
    }

    public double distanceToSqr(Entity other) {
        return position.distanceToSqr(other.position());
    }

    public double distanceToSqr(Vec3 pos) {
        return position.distanceToSqr(pos);
    }

    public double distanceToSqr(double x, double y, double z) {
        return position.distanceToSqr(x, y, z);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    // Life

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

    /** Plain entities take no damage. */
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public void remove(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public RemovalReason getRemovalReason() {
        return removalReason;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "]";
    }

    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean shouldDestroy() {
            return destroy;
        }

        public boolean shouldSave() {
            return save;
        }
    }
}
