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

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.minecraft.class_6880;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    @Shadow @Nullable public abstract class_1293 method_6112(class_6880<class_1291> effect);
    @Shadow public abstract boolean method_6059(class_6880<class_1291> effect);

    @ModifyVariable(method = "hurt",
            at = @At(value = "HEAD"),
            argsOnly = true)
    private float updateDmg(float damageAmount) {
        if(method_6059(FOFEffects.RESISTANCE_WEAKENED)){
            // Defaults to -1 if the effect instance is missing despite the check, giving a factor
            // of 1.0.
            int amp = -1;
            class_1293 eff = method_6112(FOFEffects.RESISTANCE_WEAKENED);
            if(eff != null){
                amp = eff.method_5578();
            }
            // Capping at 3 keeps the divisor at 1 or more, so it never reaches zero or goes
            // negative.
            if(amp>3){
                amp = 3;
            }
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
        class_1282 source,
        float amount,
        CallbackInfoReturnable<Boolean> cir
    ) {
        Boolean applied = cir.getReturnValue();
        // Only hits that the hurt call reports as applied are published; blocked or ignored damage
        // emits nothing.
        if (applied == null || !applied) return;
        class_1309 self = (class_1309) (Object) this;
        // Events fire only on the logical server, never on the client copy of the entity.
        if (self.method_37908().field_9236) return;
        class_1297 srcEntity = source.method_5529();
        if (!(srcEntity instanceof PokemonEntity attacker)) return;
        // Hits dealt by a Pokemon that is currently battling are not reported here.
        if (attacker.isBattling()) return;

        // A failing listener or resolver is logged and swallowed so it cannot break the damage
        // call itself.
        try {
            FOFKillCause cause = FOFKillCauseResolver.resolveCause(attacker, self);
            // Owner is null for wild Pokemon or owners that are not server players.
            class_3222 owner = attacker.method_35057() instanceof class_3222 sp ? sp : null;
            // Runs after hurt returns, so health and alive state already reflect this hit and
            // decide whether it counts as a kill.
            boolean killing = !self.method_5805() || self.method_6032() <= 0f;
            Pokemon victimPokemon =
                self instanceof PokemonEntity vp ? vp.getPokemon() : null;

            FightOrFlightEvents.POKEMON_DAMAGE_DEALT.emit(new FOFDamageDealtEvent(
                attacker, self, amount, cause, source, killing, owner, victimPokemon));

            // The kill event always follows the damage event for the same hit.
            if (killing) {
                FightOrFlightEvents.fireKill(new FOFKillEvent(
                    attacker, self, cause, source, amount, owner, victimPokemon));
            }
        } catch (Throwable t) {
            CobblemonFightOrFlight.LOGGER.warn("[FOF events] hurt() fan-out failed", t);
        }
    }

    /**
     * Every hand swing by a server player counts as activity. This catches
     * user-driven swings (attacks, tool use, etc.) without needing
     * per-callsite hooks.
     */
    @Inject(method = "swing(Lnet/minecraft/world/InteractionHand;)V", at = @At("HEAD"))
    private void fof$recordSwingActivity(class_1268 hand, CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        if (self.method_37908().field_9236) return;
        if (self instanceof class_3222 sp) {
            PlayerActivityTracker.recordActivity(sp);
        }
    }
}
