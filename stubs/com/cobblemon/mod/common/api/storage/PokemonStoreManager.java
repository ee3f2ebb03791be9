// Stand-in for Cobblemon (not served here): party and PC per player, keyed by the player's UUID.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PokemonStoreManager {
    private final Map<UUID, PlayerPartyStore> parties = new HashMap<>();
    private final Map<UUID, PCStore> pcs = new HashMap<>();

    public PlayerPartyStore getParty(ServerPlayer player) { return getParty(player.getUUID()); }

    /**
     * Makes an empty in-memory party on first use; Cobblemon loads the player's saved party.
     */
    public PlayerPartyStore getParty(UUID playerId) { return parties.computeIfAbsent(playerId, PlayerPartyStore::new); }

    public PCStore getPC(ServerPlayer player) { return pcs.computeIfAbsent(player.getUUID(), PCStore::new); }

    public void clear() {
        parties.clear();
        pcs.clear();
    }
}
