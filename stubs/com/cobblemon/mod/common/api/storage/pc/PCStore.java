// Stand-in for Cobblemon (not served here): a player's PC (one plain list, no boxes).
package com.cobblemon.mod.common.api.storage.pc;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class PCStore implements Iterable<Pokemon> {
    private final UUID playerUUID;
    private final List<Pokemon> pokemon = new ArrayList<>();

    public PCStore(UUID playerUUID) { this.playerUUID = playerUUID; }

    public boolean add(Pokemon added) {
        added.setOwnerUUID(playerUUID);
        return pokemon.add(added);
    }

    @Override
    public Iterator<Pokemon> iterator() { return pokemon.iterator(); }
}
