// Stand-in for Minecraft 1.21.1 (not served here): the vanilla items the stand-in knows (air only).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace("air"),
            new Item(new Item.Properties()));

    private Items() {
    }

    /** Stand-in for the game's bootstrap: loading this class registers the items above. */
    public static void bootstrap() {
    }
}
