/*
 * Answers the server's battle request on the client. On the game thread, it reads the selected
 * party slot and sends back a packet naming the request's target and that Pokemon's UUID; with no
 * selection it sends nothing. FOFStartBattlePokemonHandler on the server then checks the target
 * and the party before starting the battle.
 */
package me.symelin.fightorflight.net.handler;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.networking.NetworkManager;

import me.symelin.fightorflight.net.packet.FOFStartBattlePokemonPacket;
import me.symelin.fightorflight.net.packet.FOFStartBattleRequestPacket;

public class FOFStartBattleRequestHandler {
    public void handle(FOFStartBattleRequestPacket packet, NetworkManager.PacketContext context){
        // Queued so the client storage is read on the game thread.
        context.queue(()->{
            int slot = CobblemonClient.INSTANCE.getStorage().getSelectedSlot();
            // A negative slot means no selection and is skipped before the party is indexed.
            if (slot < 0) return;
            Pokemon selected = CobblemonClient.INSTANCE.getStorage().getMyParty().get(slot);
            // No answer when no Pokemon is selected.
            if (selected == null) return;
            NetworkManager.sendToServer(new FOFStartBattlePokemonPacket(packet.targetId, selected.getUuid()));
        });
    }
}
