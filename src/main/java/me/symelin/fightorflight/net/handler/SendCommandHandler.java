package me.symelin.fightorflight.net.handler;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.networking.NetworkManager;

import java.util.UUID;

import me.symelin.fightorflight.PokemonInterface;
import me.symelin.fightorflight.net.packet.SendCommandPacket;

import net.minecraft.server.level.ServerPlayer;

public class SendCommandHandler {
    public void handle(SendCommandPacket packet, NetworkManager.PacketContext context){
        if(context.getPlayer() instanceof ServerPlayer sp){
            context.queue(()->{
                Pokemon pokemon = findPartyPokemon(sp, packet.pokemonUuid);
                if (pokemon == null) return;
                // Only a Pokemon that is out in the world holds a command.
                PokemonEntity entity = pokemon.getEntity();
                if (entity != null) ((PokemonInterface) entity).setCommand(packet.command);
            });
        }
    }

    /**
     * Only the sender's party is searched; null when the UUID is not there.
     */
    static Pokemon findPartyPokemon(ServerPlayer player, UUID uuid){
        for (Pokemon p : Cobblemon.INSTANCE.getStorage().getParty(player)){
            // Party slots can be null.
            if (p != null && p.getUuid().equals(uuid)) return p;
        }
        return null;
    }
}
