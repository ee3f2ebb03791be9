// Stand-in for Cobblemon (not served here): client -> server sending, handled at once on the integrated server.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.net.NetworkPacket;
import com.cobblemon.mod.common.battles.BattleBuilder;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.net.messages.server.BattleChallengePacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public final class CobblemonNetwork {
    public static final List<NetworkPacket<?>> SENT_TO_SERVER = new ArrayList<>();

    /**
     * Cobblemon sends this packet over the network. This stub records it and, for a battle
     * challenge, starts the battle at once.
     */
    public static void sendToServer(NetworkPacket<?> packet) {
        SENT_TO_SERVER.add(packet);
        Minecraft client = Minecraft.getInstance();
        if (client.level.getPlayerByUUID(client.player.getUUID()) instanceof ServerPlayer sender
                && packet instanceof BattleChallengePacket challenge
                && sender.level().getEntity(challenge.getTargetedEntityId()) instanceof PokemonEntity target) {
            BattleBuilder.INSTANCE.pve(sender, target, challenge.getSelectedPokemonId());
        }
    }
}
