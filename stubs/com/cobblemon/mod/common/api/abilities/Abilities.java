// Stand-in for Cobblemon (not served here): the ability registry (tests and the example register entries).
package com.cobblemon.mod.common.api.abilities;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Abilities {
    private static final Map<String, AbilityTemplate> BY_NAME = new LinkedHashMap<>();

    public static AbilityTemplate register(String name) {
        return BY_NAME.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> new AbilityTemplate(name));
    }

    public static AbilityTemplate get(String name) { return BY_NAME.get(name.toLowerCase(Locale.ROOT)); }

    public static Collection<AbilityTemplate> all() { return List.copyOf(BY_NAME.values()); }
}
