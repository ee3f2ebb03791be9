// Stand-in for Cobblemon (not served here): an elemental type, named in lowercase.
package com.cobblemon.mod.common.api.types;

public class ElementalType {
    private final String name;

    public ElementalType(String name) { this.name = name; }

    public String getName() { return name; }
}
