// Stand-in for Minecraft 1.21.1 (not served here): a listener run on every resource/data reload.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** Stand-in for the game's staged reload: runs the whole reload at once on the caller's thread. */
    void reload(ResourceManager resourceManager);
}
