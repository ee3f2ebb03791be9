// Stand-in for Cobblemon (not served here): the client's party (the local player's party in the one storage).
package com.cobblemon.mod.common.client.storage;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.client.Minecraft;

public class ClientParty {
    public Pokemon get(int slot) {
        return Cobblemon.INSTANCE.getStorage().getParty(Minecraft.getInstance().player.getUUID()).get(slot);
    }
}
