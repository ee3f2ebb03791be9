package me.symelin.fightorflight.mixin;

import com.cobblemon.mod.common.CobblemonNetwork;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.client.keybind.keybinds.PartySendBinding;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.net.messages.server.BattleChallengePacket;
import com.cobblemon.mod.common.pokemon.Pokemon;

import me.symelin.fightorflight.CobblemonFightOrFlight;
import me.symelin.fightorflight.autobattle.AutoBattleSettings;
import me.symelin.fightorflight.client.autobattle.ExtendedTargetRaycast;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When AutoBattle is enabled for the selected Pokemon, pressing the party-send
 * key challenges the wild Pokemon the player is <em>looking in the direction
 * of</em>, even when the crosshair raycast misses. We send
 * {@link BattleChallengePacket} directly with the resolved target's entity id
 * and cancel the original call.
 *
 * <p>We hook the existing {@code checkForTargetInteractions} entry so that the
 * binding's other behavior runs unchanged when no extended target is found.
 */
@Mixin(value = PartySendBinding.class, remap = false)
public abstract class PartySendBindingMixin {

    /**
     * Runs before the binding's own target handling; returning without cancelling leaves that
     * handling unchanged.
     */
    @Inject(method = "checkForTargetInteractions", at = @At("HEAD"), cancellable = true)
    private void fof$forgiveAimWhenAutoBattling(LocalPlayer player, Pokemon selectedPartyPokemon, CallbackInfo ci) {
        try {
            if (player == null || selectedPartyPokemon == null) return;
            if (!isAutoBattleEnabled(selectedPartyPokemon)) return;

            // Looks up to 16 blocks along the aim with a 1.5 tolerance, so near misses still
            // resolve a wild target.
            PokemonEntity wild = ExtendedTargetRaycast.findWildInExtendedAim(
                player, 16.0, 1.5);
            if (wild == null) return; // fall through — vanilla will behave normally / no-op

            // We have an extended target. Fire BattleChallengePacket instead
            // of letting the original interaction run.
            CobblemonNetwork.sendToServer(
                new BattleChallengePacket(wild.getId(), selectedPartyPokemon.getUuid(), BattleFormat.Companion.getGEN_9_SINGLES()));
            // Cancelling stops the original interaction, so only one challenge is sent per key
            // press.
            ci.cancel();
        } catch (Throwable t) {
            CobblemonFightOrFlight.LOGGER.warn("[FOF] Extended-aim battle trigger failed", t);
        }
    }

    /**
     * Missing persistent data or a missing FOFAutoBattle tag counts as disabled.
     */
    private static boolean isAutoBattleEnabled(Pokemon pokemon) {
        CompoundTag data = pokemon.getPersistentData();
        if (data == null || !data.contains(AutoBattleSettings.PERSISTENT_DATA_KEY)) return false;
        return data.getCompound(AutoBattleSettings.PERSISTENT_DATA_KEY).getBoolean("Enabled");
    }
}
