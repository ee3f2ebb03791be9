package me.symelin.fightorflight.effects;

import me.symelin.fightorflight.CobblemonFightOrFlight;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** The mod's mob effects. LivingEntityMixin makes an entity carrying RESISTANCE_WEAKENED take more damage. */
public final class FOFEffects {
    public static final Holder<MobEffect> RESISTANCE_WEAKENED = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT,
            ResourceLocation.fromNamespaceAndPath(CobblemonFightOrFlight.MOD_ID, "resistance_weakened"),
            new FOFMobEffect(MobEffectCategory.HARMFUL, 0x7A5230));

    private FOFEffects() {
    }

    /** Loads this class, which registers the effects. */
    public static void register() {
    }

    /** MobEffect's constructor is protected. */
    private static final class FOFMobEffect extends MobEffect {
        private FOFMobEffect(MobEffectCategory category, int color) {
            super(category, color);
        }
    }
}
