// Stand-in for Architectury API (not served here): reload listeners per pack type, played by a stand-in reload.
package dev.architectury.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;

public final class ReloadListenerRegistry {
    private static final Map<PackType, List<PreparableReloadListener>> LISTENERS = new HashMap<>();

    public static void register(PackType type, PreparableReloadListener listener) {
        listeners(type).add(listener);
    }

    public static List<PreparableReloadListener> listeners(PackType type) {
        return LISTENERS.computeIfAbsent(type, t -> new ArrayList<>());
    }

    /**
     * Runs listeners at once on this thread; Minecraft's reload goes through a barrier and
     * executors.
     */
    public static void reload(PackType type, ResourceManager manager) {
        listeners(type).forEach(listener -> listener.reload(manager));
    }
}
