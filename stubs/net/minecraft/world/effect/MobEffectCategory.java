// Stand-in for Minecraft 1.21.1 (not served here): whether an effect helps or harms.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    HARMFUL
}
