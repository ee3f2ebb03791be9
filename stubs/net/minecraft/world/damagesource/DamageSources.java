// Stand-in for Minecraft 1.21.1 (not served here): the factory of common damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource generic() {
        return new DamageSource(null);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(mob);
    }
}
