// Stand-in for Cobblemon (not served here): client -> server battle challenge of a targeted entity.
package com.cobblemon.mod.common.net.messages.server;

import com.cobblemon.mod.common.api.net.NetworkPacket;
import com.cobblemon.mod.common.battles.BattleFormat;

import java.util.UUID;

public class BattleChallengePacket implements NetworkPacket<BattleChallengePacket> {
    private final int targetedEntityId;
    private final UUID selectedPokemonId;

    /**
     * The battle format argument is dropped; Cobblemon's packet keeps and sends it.
     */
    public BattleChallengePacket(int targetedEntityId, UUID selectedPokemonId, BattleFormat battleFormat) {
        this.targetedEntityId = targetedEntityId;
        this.selectedPokemonId = selectedPokemonId;
    }

    public int getTargetedEntityId() { return targetedEntityId; }

    public UUID getSelectedPokemonId() { return selectedPokemonId; }
}
