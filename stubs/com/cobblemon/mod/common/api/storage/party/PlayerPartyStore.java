// Stand-in for Cobblemon (not served here): a player's party of up to six; iteration skips empty slots.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class PlayerPartyStore implements Iterable<Pokemon> {
    public static final int SIZE = 6;
    private final UUID playerUUID;
    private final Pokemon[] slots = new Pokemon[SIZE];

    public PlayerPartyStore(UUID playerUUID) {
        this.playerUUID = playerUUID;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    /** The Pokemon in a slot, or null. */
    public Pokemon get(int slot) {
        return slot >= 0 && slot < SIZE ? slots[slot] : null;
    }

    /** Puts the Pokemon in the first free slot and makes the player its owner; false when full. */
    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < SIZE; i++) {
            if (slots[i] == null) {
                slots[i] = pokemon;
                pokemon.setOwnerUUID(playerUUID);
                return true;
            }
        }
        return false;
    }

    public boolean remove(Pokemon pokemon) {
        for (int i = 0; i < SIZE; i++) {
            if (slots[i] == pokemon) {
                slots[i] = null;
                pokemon.setOwnerUUID(null);
                return true;
            }
        }
        return false;
    }

    public List<Pokemon> toList() {
        List<Pokemon> list = new ArrayList<>();
        for (Pokemon pokemon : slots) {
            if (pokemon != null) list.add(pokemon);
        }
        return list;
    }

    @Override
    public Iterator<Pokemon> iterator() {
        return toList().iterator();
    }
}
