package me.symelin.fightorflight.net.handler;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.networking.NetworkManager;

import java.util.UUID;

import me.symelin.fightorflight.PokemonInterface;
import me.symelin.fightorflight.api.events.FOFAutoBattleToggledEvent;
import me.symelin.fightorflight.api.events.FightOrFlightEvents;
import me.symelin.fightorflight.autobattle.AutoBattleSettings;
import me.symelin.fightorflight.net.packet.SyncAutoBattleSettingsPacket;
import me.symelin.fightorflight.net.packet.UpdateAutoBattleSettingsPacket;

import net.minecraft.server.level.ServerPlayer;

public class UpdateAutoBattleSettingsHandler {
    public void handle(UpdateAutoBattleSettingsPacket packet, NetworkManager.PacketContext context){
        // Only a sender of type ServerPlayer is handled; other senders are ignored. The work is
        // queued because it reads and writes storage.
        if(context.getPlayer() instanceof ServerPlayer sp){
            context.queue(()->{
                apply(packet, sp);
            });
        }
    }

    /**
     * Unknown UUIDs are dropped without reply. Only the sender's own party and PC are searched.
     */
    private static void apply(UpdateAutoBattleSettingsPacket packet, ServerPlayer player){
        UUID target = packet.pokemonUuid;
        // Find Pokemon in party or PC
        Pokemon pokemon = findPokemon(player, target);
        if(pokemon == null) return;
        // Determine previous enabled state before overwriting
        boolean previousEnabled = false;
        try {
            AutoBattleSettings prev = new AutoBattleSettings();
            if (prev.loadFromPokemon(pokemon)) previousEnabled = prev.enabled();
        } catch (Throwable ignored) {}
        AutoBattleSettings settings = new AutoBattleSettings();
        settings.loadFromNBT(packet.settingsNbt);
        // Save to Pokemon
        settings.saveToPokemon(pokemon);
        // Ensure only one enabled within party
        if(settings.enabled()){
            disableAutoBattleOnOtherParty(player, pokemon.getUuid());
        }
        // Update live entity cache if loaded
        PokemonEntity entity = pokemon.getEntity();
        if(entity != null){
            AutoBattleSettings live = ((PokemonInterface)entity).getAutoBattleSettings();
            if(live != null) live.copyFrom(settings);
        }
        // Sync back to this player for UI refresh
        NetworkManager.sendToPlayer(player, new SyncAutoBattleSettingsPacket(target, settings.saveToNBT()));
        // Fire event if enabled state changed
        if (previousEnabled != settings.enabled()) {
            // A throwing listener cannot undo the save or the sync, which are already done.
            try {
                FightOrFlightEvents.AUTOBATTLE_TOGGLED.emit(
                    new FOFAutoBattleToggledEvent(target, pokemon, settings.enabled(), player)
                );
            } catch (Throwable ignored) {}
        }
    }

    private static void disableAutoBattleOnOtherParty(ServerPlayer player, UUID exclude){
        Iterable<Pokemon> party = Cobblemon.INSTANCE.getStorage().getParty(player);
        for (Pokemon p : party){
            // Party slots can be null.
            if (p == null) continue;
            if (p.getUuid().equals(exclude)) continue;
            AutoBattleSettings s = new AutoBattleSettings();
            // Pokemon with no saved settings are left alone, and no packet or event is sent for
            // them.
            if (!s.loadFromPokemon(p)) continue;
            if (!s.enabled()) continue;
            s.setEnabled(false);
            s.saveToPokemon(p);
            // Update live entity cache if spawned
            PokemonEntity e = p.getEntity();
            if (e != null) {
                AutoBattleSettings live = ((PokemonInterface)e).getAutoBattleSettings();
                if (live != null) live.setEnabled(false);
            }
            // Sync this player of the change so UI reflects it
            NetworkManager.sendToPlayer(player, new SyncAutoBattleSettingsPacket(p.getUuid(), s.saveToNBT()));
            // Fire disabled event
            try {
                FightOrFlightEvents.AUTOBATTLE_TOGGLED.emit(
                    new FOFAutoBattleToggledEvent(p.getUuid(), p, false, player)
                );
            } catch (Throwable ignored) {}
        }
    }

    /**
     * The party is searched before the PC, and the first UUID match wins.
     */
    private static Pokemon findPokemon(ServerPlayer player, UUID uuid){
        // Try party
        Iterable<Pokemon> party = Cobblemon.INSTANCE.getStorage().getParty(player);
        for (Pokemon p : party){
            if (p.getUuid().equals(uuid)) return p;
        }
        // Try PC
        PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(player);
        for (Pokemon p : pc){
            if (p.getUuid().equals(uuid)) return p;
        }
        return null;
    }
}
