// Stand-in for Cobblemon (not served here): an ability's registered data (its name).
package com.cobblemon.mod.common.api.abilities;

public class AbilityTemplate {
    private final String name;

    public AbilityTemplate(String name) { this.name = name; }

    public String getName() { return name; }
}
