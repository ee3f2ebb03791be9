/*
 * Runs on the game thread through context.queue. It finds the packet's UUID in the sender's party
 * with SendCommandHandler.findPartyPokemon, then stores the move at the requested slot as the
 * sent-out entity's current move. A non-server sender, an unknown UUID, a Pokemon with no entity
 * or a slot with no move leaves everything as it was.
 */
package me.symelin.fightorflight.net.handler;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.networking.NetworkManager;

import me.symelin.fightorflight.PokemonInterface;
import me.symelin.fightorflight.net.packet.SendMoveSlotPacket;

import net.minecraft.server.level.ServerPlayer;

public class SendMoveSlotHandler {
    public void handle(SendMoveSlotPacket packet, NetworkManager.PacketContext context){
        if(context.getPlayer() instanceof ServerPlayer sp){
            context.queue(()->{
                Pokemon pokemon = SendCommandHandler.findPartyPokemon(sp, packet.pokemonUuid);
                if (pokemon == null) return;
                PokemonEntity entity = pokemon.getEntity();
                if (entity == null) return;
                // An empty slot leaves the current move as it is.
                Move move = pokemon.getMoveSet().get(packet.slot);
                if (move != null) ((PokemonInterface) entity).setCurrentMove(move);
            });
        }
    }
}
