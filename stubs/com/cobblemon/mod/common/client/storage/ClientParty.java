// Stand-in for Cobblemon (not served here): the client's party (the local player's party in the one storage).
package com.cobblemon.mod.common.client.storage;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;

public class ClientParty implements Iterable<Pokemon> {
    /** The Pokemon in a slot, or null (also with no local player). */
    public Pokemon get(int slot) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return null;
        return Cobblemon.INSTANCE.getStorage().getParty(client.player.getUUID()).get(slot);
    }

    @Override
    public Iterator<Pokemon> iterator() {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return List.<Pokemon>of().iterator();
        return Cobblemon.INSTANCE.getStorage().getParty(client.player.getUUID()).iterator();
    }
}
