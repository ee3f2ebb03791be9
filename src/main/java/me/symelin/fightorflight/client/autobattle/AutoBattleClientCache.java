/*
 * Keeps a client-side copy of settings NBT for each Pokemon UUID. put stores a copy, loadInto
 * applies a stored copy onto a caller's settings object, has checks for an entry and clear empties
 * the map.
 */
package me.symelin.fightorflight.client.autobattle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.symelin.fightorflight.autobattle.AutoBattleSettings;

import net.minecraft.nbt.CompoundTag;

/**
 * In-memory copy of the most recently received auto-battle settings, keyed by Pokemon UUID.
 */
public final class AutoBattleClientCache {
    private AutoBattleClientCache() {}

    private static final Map<UUID, CompoundTag> CACHE = new HashMap<>();

    public static void put(UUID pokemonUuid, CompoundTag settingsNbt) {
        if (pokemonUuid == null || settingsNbt == null) return;
        // Storing a copy keeps later changes to the caller's tag out of the cache.
        CACHE.put(pokemonUuid, settingsNbt.copy());
    }

    public static AutoBattleSettings loadInto(UUID pokemonUuid, AutoBattleSettings target) {
        CompoundTag nbt = CACHE.get(pokemonUuid);
        // With no entry, target is left untouched and null is returned.
        if (nbt == null) return null;
        target.loadFromNBT(nbt);
        return target;
    }

    public static boolean has(UUID pokemonUuid) {
        return CACHE.containsKey(pokemonUuid);
    }

    public static void clear() {
        CACHE.clear();
    }
}
