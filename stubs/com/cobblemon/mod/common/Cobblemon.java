// Stand-in for Cobblemon (not served here): the mod object, giving access to Pokemon storage.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.PokemonStoreManager;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();
    private final PokemonStoreManager storage = new PokemonStoreManager();

    public PokemonStoreManager getStorage() { return storage; }
}
