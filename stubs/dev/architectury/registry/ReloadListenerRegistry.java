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

    private ReloadListenerRegistry() {
    }

    public static void register(PackType type, PreparableReloadListener listener) {
        LISTENERS.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
    }

    /** Stand-in: the listeners registered for {@code type}, in registration order. */
    public static List<PreparableReloadListener> listeners(PackType type) {
        return List.copyOf(LISTENERS.getOrDefault(type, List.of()));
    }

    /** Stand-in for the host's data reload (start-up or /reload): every listener of {@code type} reloads from {@code manager}. */
    public static void reload(PackType type, ResourceManager manager) {
        for (PreparableReloadListener listener : listeners(type)) {
            listener.reload(manager);
        }
    }
}
