// Stand-in for Cobblemon (not served here): the ability registry (tests and the example register entries).
package com.cobblemon.mod.common.api.abilities;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Abilities {
    private static final Map<String, AbilityTemplate> BY_NAME = new LinkedHashMap<>();

    private Abilities() {}

    public static AbilityTemplate register(AbilityTemplate template) {
        BY_NAME.put(template.getName().toLowerCase(Locale.ROOT), template);
        return template;
    }

    /** Registers (or returns) the ability with this name. */
    public static AbilityTemplate register(String name) {
        AbilityTemplate known = get(name);
        return known != null ? known : register(new AbilityTemplate(name));
    }

    public static AbilityTemplate get(String name) {
        return name == null ? null : BY_NAME.get(name.toLowerCase(Locale.ROOT));
    }

    public static Collection<AbilityTemplate> all() {
        return List.copyOf(BY_NAME.values());
    }
}
