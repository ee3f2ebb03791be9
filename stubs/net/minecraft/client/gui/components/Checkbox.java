// Stand-in for Minecraft 1.21.1 (not served here): Checkbox with its Builder; a press flips it and reports the new state.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractButton {
    private boolean selected;
    private final OnValueChange onValueChange;

    Checkbox(int x, int y, Component message, Font font, boolean selected, OnValueChange onValueChange) {
        super(x, y, font.lineHeight + 8 + 4 + font.width(message), font.lineHeight + 8, message);
        this.selected = selected;
        this.onValueChange = onValueChange;
    }

    public static Builder builder(Component message, Font font) { return new Builder(message, font); }

    @Override
    public void onPress() {
        selected = !selected;
        // With no onValueChange set, this throws a NullPointerException; Minecraft's builder
        // defaults the callback to a no-op.
        onValueChange.onValueChange(this, selected);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Font font = Minecraft.getInstance().font;
        // Draws only the label; Minecraft also draws the box sprite, ticked or not.
        graphics.drawString(font, getMessage(), getX() + font.lineHeight + 8 + 4, getY() + (height - 8) / 2, 0xE0E0E0, true);
    }

    public interface OnValueChange {
        void onValueChange(Checkbox checkbox, boolean value);
    }

    public static class Builder {
        private final Component message;
        private final Font font;
        private int x;
        private int y;
        private boolean selected;
        private OnValueChange onValueChange;

        Builder(Component message, Font font) {
            this.message = message;
            this.font = font;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Builder onValueChange(OnValueChange onValueChange) {
            this.onValueChange = onValueChange;
            return this;
        }

        public Checkbox build() { return new Checkbox(x, y, message, font, selected, onValueChange); }
    }
}
