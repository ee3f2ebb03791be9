/*
 * Gives each PokemonEntity the fields behind PokemonInterface and hooks two of its methods. At the
 * end of each server-side tick, a living Pokemon first checks whether its owner was hurt by a new
 * attack and, if so, targets the attacker. It runs the auto-battle scan when its tickCount is a
 * multiple of SCAN_INTERVAL_TICKS, then runs PokemonFight. On removal it clears the auto-battle
 * freeze state and navigation state kept for it elsewhere.
 */
package me.symelin.fightorflight.mixin;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import me.symelin.fightorflight.PokemonInterface;
import me.symelin.fightorflight.autobattle.AutoBattleManager;
import me.symelin.fightorflight.autobattle.AutoBattleSettings;
import me.symelin.fightorflight.entity.ai.PokemonFight;
import me.symelin.fightorflight.entity.ai.navigation.NavigationHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Adds the mod's per-entity state to PokemonEntity and runs owner defence, auto-battle and the fight on the server tick. */
@Mixin(PokemonEntity.class)
public abstract class PokemonEntityMixin implements PokemonInterface {
    @Unique private String fof$command;
    @Unique private LivingEntity fof$ownerLastHurt;
    /**
     * Owner defence stores the Pokemon's own tickCount here, not the owner's hurt timestamp.
     */
    @Unique private int fof$ownerLastHurtTick;
    /** The owner's last-hurt timestamp already acted on. */
    @Unique private int fof$ownerHurtStamp = Integer.MIN_VALUE;
    @Unique private AutoBattleSettings fof$autoBattle;
    @Unique private Move fof$currentMove;
    @Unique private String fof$choiceLockedMove;

    @Override public String getCommand() { return fof$command; }
    @Override public void setCommand(String command) { fof$command = command; }

    @Override public LivingEntity getOwnerLastHurt() { return fof$ownerLastHurt; }
    @Override public int getOwnerLastHurtTick() { return fof$ownerLastHurtTick; }
    @Override public void setOwnerLastHurt(LivingEntity offender, int tick) {
        fof$ownerLastHurt = offender;
        fof$ownerLastHurtTick = tick;
    }

    /**
     * Built on the first call from the Pokemon's data and kept afterwards; later changes to that
     * data are not loaded again here.
     */
    @Override public AutoBattleSettings getAutoBattleSettings() {
        if (fof$autoBattle == null) {
            fof$autoBattle = new AutoBattleSettings();
            fof$autoBattle.loadFromPokemon(((PokemonEntity) (Object) this).getPokemon());
        }
        return fof$autoBattle;
    }

    @Override public Move getCurrentMove() { return fof$currentMove; }
    @Override public void setCurrentMove(Move move) { fof$currentMove = move; }

    @Override public String getChoiceLockedMove() { return fof$choiceLockedMove; }
    @Override public void setChoiceLockedMove(String moveName) { fof$choiceLockedMove = moveName; }

    @Inject(method = "tick", at = @At("TAIL"))
    private void fof$serverTick(CallbackInfo ci) {
        PokemonEntity self = (PokemonEntity) (Object) this;
        // Only the server side of a living entity runs this logic.
        if (self.level().isClientSide || !self.isAlive()) return;

        // Owner defence: a new attacker of the owner becomes this Pokemon's target.
        LivingEntity owner = self.getOwner();
        if (owner != null) {
            LivingEntity offender = owner.getLastHurtByMob();
            int stamp = owner.getLastHurtByMobTimestamp();
            // The stamp makes each owner hit act once, while a second hit by the same offender
            // acts again. Because the stamp starts at Integer.MIN_VALUE, a newly loaded Pokemon
            // may react once to a hit its owner took earlier. The Pokemon never targets itself,
            // even if it hurt its owner.
            if (offender != null && offender != self && offender.isAlive() && stamp != fof$ownerHurtStamp) {
                fof$ownerHurtStamp = stamp;
                setOwnerLastHurt(offender, self.tickCount);
                // Both the brain memory and the mob target are set, matching what
                // PokemonFight.dropTarget clears.
                self.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, offender);
                self.setTarget(offender);
            }
        }

        // Because the check uses the entity's own tickCount, Pokemon of different ages scan on
        // different ticks.
        if (self.tickCount % AutoBattleManager.SCAN_INTERVAL_TICKS == 0) {
            AutoBattleManager.tick(self);
        }
        // Runs after owner defence, so a target set by owner defence this tick is fought in the
        // same tick.
        PokemonFight.tick(self);
    }

    /**
     * Injected at HEAD so the outside state is cleared while the entity is still whole;
     * PokemonFight's weak maps can drop their entries once the entity is collected.
     */
    @Inject(method = "remove", at = @At("HEAD"))
    private void fof$onRemove(Entity.RemovalReason reason, CallbackInfo ci) {
        PokemonEntity self = (PokemonEntity) (Object) this;
        AutoBattleManager.clearFreezeState(self);
        NavigationHelper.clearState(self);
    }
}
