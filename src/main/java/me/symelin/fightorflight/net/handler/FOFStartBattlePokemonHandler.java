package me.symelin.fightorflight.net.handler;

import com.cobblemon.mod.common.battles.BattleBuilder;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import dev.architectury.networking.NetworkManager;

import me.symelin.fightorflight.net.packet.FOFStartBattlePokemonPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class FOFStartBattlePokemonHandler {
    public void handle(FOFStartBattlePokemonPacket packet, NetworkManager.PacketContext context){
        if(context.getPlayer() instanceof ServerPlayer sp){
            context.queue(()->{
                Entity target = sp.level().getEntity(packet.targetId);
                // Only a wild Pokemon that is not already battling can be challenged.
                if (!(target instanceof PokemonEntity wild)) return;
                if (wild.getPokemon().isPlayerOwned() || wild.isBattling()) return;
                // The leading Pokemon must be in the sender's own party.
                if (SendCommandHandler.findPartyPokemon(sp, packet.pokemonUuid) == null) return;
                BattleBuilder.INSTANCE.pve(sp, wild, packet.pokemonUuid);
            });
        }
    }
}
