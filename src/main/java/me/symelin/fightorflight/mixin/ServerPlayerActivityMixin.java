/*
 * Feeds each server player's position to `PlayerActivityTracker` at the end of every server tick.
 */
package me.symelin.fightorflight.mixin;

import me.symelin.fightorflight.utils.PlayerActivityTracker;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Samples {@link PlayerActivityTracker} once per server tick per player.
 */
@Mixin(ServerPlayer.class)
public abstract class ServerPlayerActivityMixin {

    /**
     * Runs at TAIL, so the sampled position is the one left after this tick's movement.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void fof$sampleActivityOnTick(CallbackInfo ci) {
        PlayerActivityTracker.samplePosition((ServerPlayer) (Object) this);
    }
}
