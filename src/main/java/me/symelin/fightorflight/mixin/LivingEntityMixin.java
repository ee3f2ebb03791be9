/*
 * Changes and observes `LivingEntity.hurt`, and records player swings. At the head of `hurt`, the
 * incoming damage is scaled up when the entity carries the weakened-resistance effect. At its
 * return, a hit that was applied, made on the server by a Pokemon not in battle, is published as a
 * damage event, plus a kill event when it was lethal. Server-side player swings are passed to the
 * activity tracker.
 */
package me.symelin.fightorflight.mixin;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import me.symelin.fightorflight.CobblemonFightOrFlight;
import me.symelin.fightorflight.api.events.FOFDamageDealtEvent;
import me.symelin.fightorflight.api.events.FOFKillCause;
import me.symelin.fightorflight.api.events.FOFKillCauseResolver;
import me.symelin.fightorflight.api.events.FOFKillEvent;
import me.symelin.fightorflight.api.events.FightOrFlightEvents;
import me.symelin.fightorflight.effects.FOFEffects;
import me.symelin.fightorflight.utils.PlayerActivityTracker;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.core.Holder;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {
    /**
     * Shadowed so the mixin can read the effects on the entity it is applied to.
     */
    @Shadow @Nullable public abstract MobEffectInstance getEffect(Holder<MobEffect> effect);
    @Shadow public abstract boolean hasEffect(Holder<MobEffect> effect);

    @ModifyVariable(method = "hurt",
            at = @At(value = "HEAD"),
            argsOnly = true)
    private float updateDmg(float damageAmount) {
        // Without the effect, the damage passes through unchanged.
        if(hasEffect(FOFEffects.RESISTANCE_WEAKENED)){
            // If the effect instance cannot be read, -1 makes the multiplier 5/5, so the damage
            // stays unchanged.
            int amp = -1;
            MobEffectInstance eff = getEffect(FOFEffects.RESISTANCE_WEAKENED);
            if(eff != null){
                amp = eff.getAmplifier();
            }
            // The cap keeps the divisor at 1 or more; an amplifier of 4 would divide by zero.
            if(amp>3){
                amp = 3;
            }
            // Amplifier 0 gives 5/4 (10 damage becomes 12.5), 1 gives 5/3, 2 gives 5/2, and 3
            // gives 5 times.
            return damageAmount * 5F / (4 - amp);
        }
        return damageAmount;
    }

    /**
     * After a successful {@code hurt} call by a Pokemon that is not in a battle,
     * publish a {@link FOFDamageDealtEvent} on
     * {@link FightOrFlightEvents#POKEMON_DAMAGE_DEALT}, and a {@link FOFKillEvent}
     * when the hit is lethal.
     *
     * <p>Only Pokemon attackers are reported; hits from any other source entity
     * are ignored.
     */
    @Inject(method = "hurt", at = @At("RETURN"))
    private void fof$fireDamageEvents(
        DamageSource source,
        float amount,
        CallbackInfoReturnable<Boolean> cir
    ) {
        Boolean applied = cir.getReturnValue();
        // A false or missing result means the damage was not applied, so nothing is reported.
        if (applied == null || !applied) return;
        LivingEntity self = (LivingEntity) (Object) this;
        // Events fire only on the server, so each hit is reported once.
        if (self.level().isClientSide) return;
        Entity srcEntity = source.getEntity();
        if (!(srcEntity instanceof PokemonEntity attacker)) return;
        // Hits dealt by a Pokemon that is currently battling are not reported here.
        if (attacker.isBattling()) return;

        try {
            FOFKillCause cause = FOFKillCauseResolver.resolveCause(attacker, self);
            // The owner is null for wild Pokemon or for owners that are not server players.
            ServerPlayer owner = attacker.getOwner() instanceof ServerPlayer sp ? sp : null;
            // This runs after `hurt` has applied the damage, so the health already reflects this
            // hit.
            boolean killing = !self.isAlive() || self.getHealth() <= 0f;
            // The victim Pokemon is filled in only when the victim is itself a Pokemon entity.
            Pokemon victimPokemon =
                self instanceof PokemonEntity vp ? vp.getPokemon() : null;

            FightOrFlightEvents.POKEMON_DAMAGE_DEALT.emit(new FOFDamageDealtEvent(
                attacker, self, amount, cause, source, killing, owner, victimPokemon));

            // A lethal hit produces both the damage event and the kill event.
            if (killing) {
                FightOrFlightEvents.fireKill(new FOFKillEvent(
                    attacker, self, cause, source, amount, owner, victimPokemon));
            }
        } catch (Throwable t) {
            // Any failure in the listeners is logged and swallowed, so it cannot break the `hurt`
            // call.
            CobblemonFightOrFlight.LOGGER.warn("[FOF events] hurt() fan-out failed", t);
        }
    }

    /**
     * Every hand swing by a server player counts as activity. This catches
     * user-driven swings (attacks, tool use, etc.) without needing
     * per-callsite hooks.
     */
    @Inject(method = "swing(Lnet/minecraft/world/InteractionHand;)V", at = @At("HEAD"))
    private void fof$recordSwingActivity(InteractionHand hand, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        // Client-side swings are skipped, so the tracker sees only server players.
        if (self.level().isClientSide) return;
        if (self instanceof ServerPlayer sp) {
            PlayerActivityTracker.recordActivity(sp);
        }
    }
}
