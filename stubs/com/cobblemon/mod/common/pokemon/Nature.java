// Stand-in for Cobblemon (not served here): a nature, named by a resource location.
package com.cobblemon.mod.common.pokemon;

import net.minecraft.resources.ResourceLocation;

public class Nature {
    private final ResourceLocation name;

    public Nature(ResourceLocation name) { this.name = name; }

    public ResourceLocation getName() { return name; }
}
