// Stand-in for Minecraft 1.21.1 (not served here): ChatFormatting, the legacy colour and style codes the mod names (no renderer, so they style nothing).
package net.minecraft;

public enum ChatFormatting {
    GOLD, DARK_GRAY, GREEN, RED, BOLD, ITALIC
}
