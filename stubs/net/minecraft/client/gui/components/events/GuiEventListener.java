// Stand-in for Minecraft 1.21.1 (not served here): GuiEventListener, what receives mouse, key and typed-character events.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }

    default boolean mouseReleased(double mouseX, double mouseY, int button) { return false; }

    default boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

    default boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }

    default boolean charTyped(char codePoint, int modifiers) { return false; }

    // Abstract in the game; a default here so plain listeners stay short.
    default void setFocused(boolean focused) {
    }
}
