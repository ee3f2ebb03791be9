// Stand-in for Minecraft 1.21.1 (not served here): AbstractSliderButton, a 0..1 slider set from the click's x (or the arrow keys).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;
    private boolean canChangeValue;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    public void onClick(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    @Override
    protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) {
        setValueFromMouse(mouseX);
    }

    /** The 8 px handle: x = getX() + 4 is 0, x = getX() + width - 4 is 1. */
    private void setValueFromMouse(double mouseX) {
        setValue((mouseX - (getX() + 4)) / (width - 8));
    }

    private void setValue(double newValue) {
        double old = value;
        value = Math.max(0.0, Math.min(1.0, newValue));
        if (old != value) {
            applyValue();
        }
        updateMessage();
    }

    @Override
    public void setFocused(boolean focused) {
        super.setFocused(focused);
        if (!focused) {
            canChangeValue = false;
        }
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Enter/Space arm the slider; then Left (263) / Right (262) move it one pixel's worth.
        if (keyCode == 257 || keyCode == 32 || keyCode == 335) {
            canChangeValue = !canChangeValue;
            return true;
        }
        if (canChangeValue && (keyCode == 263 || keyCode == 262)) {
            setValue(value + (keyCode == 263 ? -1.0 : 1.0) / (width - 8));
            return true;
        }
        return false;
    }
}
