// Stand-in for Minecraft 1.21.1 (not served here): a mob with a target, navigation, sensing, and a straight-line walk to its brain's WALK_TARGET.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Each tick, after the living-entity tick, steps toward the brain's WALK_TARGET unless AI is off,
 * the mob is dead or the level is client-side.
 */
public abstract class Mob extends LivingEntity {
    protected PathNavigation navigation;
    private final Sensing sensing = new Sensing(this);
    private LivingEntity target;
    private boolean noAi;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = createNavigation(level);
    }

    protected PathNavigation createNavigation(Level level) {
        return new PathNavigation(this, level) {
        };
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public Sensing getSensing() {
        return sensing;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    /** Stand-in for pathfinding: one straight-line step of speedModifier × 0.25 toward the walk target; erased once close enough. */
    @Override
    public void tick() {
        super.tick();
        Optional<WalkTarget> memory = getBrain().getMemory(MemoryModuleType.WALK_TARGET);
        if (noAi || !isAlive() || level().isClientSide || memory.isEmpty()) {
            return;
        }
        WalkTarget walkTarget = memory.get();
        Vec3 delta = walkTarget.getTarget().currentPosition().subtract(position());
        double distance = delta.length();
        if (distance > walkTarget.getCloseEnoughDist()) {
            double step = Math.min(distance, walkTarget.getSpeedModifier() * 0.25F);
            // Moves on all three axes without gravity or collision, unlike walking in the game.
            Vec3 to = position().add(delta.normalize().scale(step));
            setPos(to.x, to.y, to.z);
            setYRot((float) (Math.toDegrees(Math.atan2(delta.z, delta.x)) - 90.0));
            distance -= step;
        }
        if (distance <= walkTarget.getCloseEnoughDist()) {
            getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        }
    }
}
