// Stand-in for Minecraft 1.21.1 (not served here): a living entity (health, hurt/death, brain, effects, hand swing).
package net.minecraft.world.entity;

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

/**
 * Keeps health in a clamped field, records the last living attacker when hurt, and each tick
 * counts down effects and the death timer.
 */
public abstract class LivingEntity extends Entity {
    private final Brain<?> brain = new Brain<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private float maxHealth = 20.0F;
    private float health = 20.0F;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private int deathTime;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public Brain<?> getBrain() {
        return brain;
    }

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
        setHealth(health);
    }

    public void heal(float amount) {
        if (health > 0.0F) {
            setHealth(health + amount);
        }
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && !isDeadOrDying();
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // The full amount comes off at once, without the game's invulnerability ticks, armour or
        // client-side refusal; HURT_BY_ENTITY is set here, not by a sensor.
        if (isInvulnerable() || !isAlive() || amount <= 0.0F) {
            return false;
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
            brain.setMemory(MemoryModuleType.HURT_BY_ENTITY, attacker);
        }
        setHealth(health - amount);
        return true;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    /**
     * Does nothing here; the game starts the arm swing animation.
     */
    public void swing(InteractionHand hand) {
    }

    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    /** A weaker or shorter instance of an active effect is refused, as in the game. */
    public boolean addEffect(MobEffectInstance effect, Entity source) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old != null && (effect.getAmplifier() < old.getAmplifier()
                || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() <= old.getDuration())) {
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

    /** Effects count down; the dead are removed 20 ticks after death (players stay). */
    @Override
    public void tick() {
        super.tick();
        activeEffects.values().removeIf(effect -> !effect.tick(this, null));
        if (isDeadOrDying() && ++deathTime >= 20 && !(this instanceof Player)) {
            remove(RemovalReason.KILLED);
        }
    }
}
