// Stand-in for Minecraft 1.21.1 (not served here): GuiGraphics, no renderer: it records every drawn string (fills draw nothing) so tests can read a screen.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /** One drawn string: its plain text, left x and top y. */
    public record DrawnText(String text, int x, int y) {
    }

    private final List<DrawnText> texts = new ArrayList<>();

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(new DrawnText(text, x, y));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text) / 2, y, color, true);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    /** Stand-in reader: the first drawn string whose text contains {@code part}, or null. */
    public DrawnText findText(String part) {
        return texts.stream().filter(t -> t.text().contains(part)).findFirst().orElse(null);
    }
}
