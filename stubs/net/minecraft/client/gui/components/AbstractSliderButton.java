// Stand-in for Minecraft 1.21.1 (not served here): AbstractSliderButton, a 0..1 slider set from the click's x.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    /** The 8 px handle: x = getX() + 4 is 0, x = getX() + width - 4 is 1. */
    @Override
    public void onClick(double mouseX, double mouseY) {
        double old = value;
        value = Math.max(0.0, Math.min(1.0, (mouseX - (getX() + 4)) / (width - 8)));
        if (old != value) {
            applyValue();
        }
        updateMessage();
    }
}
