// Stand-in for Cobblemon (not served here): the move registry; "struggle" is always present.
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.types.ElementalTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Moves {
    private static final Map<String, MoveTemplate> BY_NAME = new LinkedHashMap<>();

    static {
        register(new MoveTemplate("struggle", ElementalTypes.NORMAL, DamageCategories.PHYSICAL, 50, -1, 1));
    }

    private Moves() {}

    /** Adds (or replaces) a move under its lowercase name. */
    public static MoveTemplate register(MoveTemplate template) {
        BY_NAME.put(template.getName().toLowerCase(Locale.ROOT), template);
        return template;
    }

    public static MoveTemplate getByName(String name) {
        return name == null ? null : BY_NAME.get(name.toLowerCase(Locale.ROOT));
    }

    public static Collection<String> names() {
        List<String> names = new ArrayList<>();
        for (MoveTemplate template : BY_NAME.values()) names.add(template.getName());
        return names;
    }

    public static Collection<MoveTemplate> all() {
        return List.copyOf(BY_NAME.values());
    }
}
