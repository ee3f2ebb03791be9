// Stand-in for Minecraft 1.21.1 (not served here): a living entity (health, hurt/death, brain, effects, hand swing).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Brain<?> brain = new Brain<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private float maxHealth = 20.0F;
    private float health = 20.0F;
    private float speed = 0.25F;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    public int deathTime;
    public boolean swinging;
    public InteractionHand swingingArm;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public Brain<?> getBrain() {
        return brain;
    }

    // Health

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    /** Stand-in for the max-health attribute; health is capped to the new maximum. */
    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
        if (health > maxHealth) {
            health = maxHealth;
        }
    }

    public void heal(float amount) {
        if (getHealth() > 0.0F) {
            setHealth(getHealth() + amount);
        }
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    /** Stand-in for the movement-speed attribute: blocks per tick at speed modifier 1. */
    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    // Hurt

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerable() || isRemoved() || isDeadOrDying() || amount <= 0.0F) {
            return false;
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
            brain.setMemory(MemoryModuleType.HURT_BY_ENTITY, attacker);
        }
        setHealth(getHealth() - amount);
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    /** Death: the entity is removed 20 ticks later (players stay). */
    public void die(DamageSource source) {
        deathTime = 0;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public void setLastHurtByMob(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = tickCount;
    }

    public void swing(InteractionHand hand) {
        swinging = true;
        swingingArm = hand;
    }

    public boolean hasLineOfSight(Entity entity) {
        return entity.level() == level() && !entity.isRemoved() && distanceToSqr(entity) <= 128.0 * 128.0;
    }

    // Effects

    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    /** A weaker or shorter instance of an active effect is refused, as in the game. */
    public boolean addEffect(MobEffectInstance effect, Entity source) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old != null && (effect.getAmplifier() < old.getAmplifier()
                || (effect.getAmplifier() == old.getAmplifier() && !effect.isInfiniteDuration()
                && (old.isInfiniteDuration() || effect.getDuration() <= old.getDuration())))) {
            return false;
        }
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return activeEffects.remove(effect) != null;
    }

    // Tick

    @Override
    public void tick() {
        super.tick();
        for (Map.Entry<Holder<MobEffect>, MobEffectInstance> entry : new ArrayList<>(activeEffects.entrySet())) {
            if (!entry.getValue().tick(this, null)) {
                activeEffects.remove(entry.getKey(), entry.getValue());
            }
        }
        if (isDeadOrDying() && ++deathTime >= 20 && !(this instanceof Player)) {
            remove(RemovalReason.KILLED);
        }
    }
}
