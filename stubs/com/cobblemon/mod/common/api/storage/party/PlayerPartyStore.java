// Stand-in for Cobblemon (not served here): a player's party of up to six.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class PlayerPartyStore implements Iterable<Pokemon> {
    private final UUID playerUUID;
    private final List<Pokemon> slots = new ArrayList<>();

    public PlayerPartyStore(UUID playerUUID) { this.playerUUID = playerUUID; }

    public Pokemon get(int slot) { return slot < slots.size() ? slots.get(slot) : null; }

    public boolean add(Pokemon pokemon) {
        // Capped list of six; Cobblemon's party has fixed slots that can hold gaps.
        if (slots.size() == 6) return false;
        pokemon.setOwnerUUID(playerUUID);
        return slots.add(pokemon);
    }

    @Override
    public Iterator<Pokemon> iterator() { return slots.iterator(); }
}
