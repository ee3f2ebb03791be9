// Stand-in for Minecraft 1.21.1 (not served here): a status effect type (no behaviour of its own here).
package net.minecraft.world.effect;

public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {
    }
}
