// Stand-in for Minecraft 1.21.1 (not served here): the factory of common damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final DamageSource generic = new DamageSource("generic");

    public DamageSource generic() {
        return generic;
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player);
    }
}
