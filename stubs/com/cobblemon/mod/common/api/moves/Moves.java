// Stand-in for Cobblemon (not served here): the move registry; "struggle" is always present.
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.types.ElementalTypes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class Moves {
    private static final Map<String, MoveTemplate> BY_NAME = new LinkedHashMap<>();

    static {
        // Cobblemon loads its moves from data; this stub holds only struggle plus the moves tests
        // register.
        register(new MoveTemplate("struggle", ElementalTypes.NORMAL, DamageCategories.PHYSICAL, 50, -1, 1));
    }

    public static MoveTemplate register(MoveTemplate template) {
        BY_NAME.put(template.name.toLowerCase(Locale.ROOT), template);
        return template;
    }

    public static MoveTemplate getByName(String name) { return BY_NAME.get(name.toLowerCase(Locale.ROOT)); }

    public static Collection<String> names() { return BY_NAME.values().stream().map(t -> t.name).toList(); }
}
