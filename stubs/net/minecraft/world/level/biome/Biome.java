// Stand-in for Minecraft 1.21.1 (not served here): a biome (no climate or features).
package net.minecraft.world.level.biome;

public final class Biome {
}
