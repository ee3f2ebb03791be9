// Stand-in for Minecraft 1.21.1 (not served here): GuiGraphics, no renderer: it records every drawn string and fill so tests can read a screen.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /** One drawn string: its plain text, left x, top y, colour, and the component (null when a String was drawn). */
    public record DrawnText(String text, int x, int y, int color, Component component) {
    }

    /** One filled rectangle as passed to {@link #fill}. */
    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    private final List<DrawnText> texts = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();

    public int guiWidth() {
        return 427;
    }

    public int guiHeight() {
        return 240;
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        texts.add(new DrawnText(text, x, y, color, null));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        String plain = text.getString();
        texts.add(new DrawnText(plain, x, y, color, text));
        return x + font.width(plain);
    }

    public void drawCenteredString(Font font, String text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text) / 2, y, color);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    // ---- stand-in readers for tests ----

    public List<DrawnText> texts() {
        return texts;
    }

    /** The plain text of every drawn string, in drawing order. */
    public List<String> strings() {
        return texts.stream().map(DrawnText::text).toList();
    }

    public List<Fill> fills() {
        return fills;
    }

    /** The first drawn string whose text contains {@code part}, or null. */
    public DrawnText findText(String part) {
        for (DrawnText text : texts) {
            if (text.text().contains(part)) {
                return text;
            }
        }
        return null;
    }

    public void clear() {
        texts.clear();
        fills.clear();
    }
}
