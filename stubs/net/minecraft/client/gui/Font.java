// Stand-in for Minecraft 1.21.1 (not served here): Font, a fixed 6 px per character, 9 px line.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return text.length() * 6; }

    public int width(Component text) { return width(text.getString()); }

    /** The longest prefix of {@code text} that fits in {@code maxWidth} pixels. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.max(0, Math.min(text.length(), maxWidth / 6)));
    }
}
