// Stand-in for Cobblemon (not served here): a Pokemon's ability.
package com.cobblemon.mod.common.api.abilities;

public class Ability {
    private final AbilityTemplate template;

    public Ability(AbilityTemplate template) { this.template = template; }

    public String getName() { return template.getName(); }
}
