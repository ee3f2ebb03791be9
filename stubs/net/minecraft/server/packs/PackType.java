// Stand-in for Minecraft 1.21.1 (not served here): the kind of pack (server data only here).
package net.minecraft.server.packs;

public enum PackType {
    SERVER_DATA
}
