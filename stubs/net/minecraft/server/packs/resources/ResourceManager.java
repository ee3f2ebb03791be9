// Stand-in for Minecraft 1.21.1 (not served here): the merged view of the loaded packs.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** Every resource below {@code path} (ids are {@code <ns>:<path>/...}) whose id passes {@code filter}. */
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);
}
