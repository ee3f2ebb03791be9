// Stand-in for Cobblemon (not served here): a move's damage category (physical, special, status).
package com.cobblemon.mod.common.api.moves.categories;

public class DamageCategory {
    private final String name;

    public DamageCategory(String name) { this.name = name; }

    public String getName() { return name; }
}
