/*
 * Stores server-sent auto-battle settings NBT in the client cache under the Pokemon's UUID.
 */
package me.symelin.fightorflight.net.handler;

import dev.architectury.networking.NetworkManager;

import me.symelin.fightorflight.client.autobattle.AutoBattleClientCache;
import me.symelin.fightorflight.net.packet.SyncAutoBattleSettingsPacket;

public class SyncAutoBattleSettingsHandler {
    public void handle(SyncAutoBattleSettingsPacket packet, NetworkManager.PacketContext context){
        // Queued so the cache is written on the game thread.
        context.queue(()->{
            AutoBattleClientCache.put(packet.pokemonUuid, packet.settingsNbt);
        });
    }
}
