// Stand-in for Minecraft 1.21.1 (not served here): ConfirmScreen, a yes/no question answered through its callback.
package net.minecraft.client.gui.screens;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ConfirmScreen extends Screen {
    private final Component message;
    private final Component yesButton;
    private final Component noButton;
    protected final Consumer<Boolean> callback;

    public ConfirmScreen(Consumer<Boolean> callback, Component title, Component message, Component yesButton, Component noButton) {
        super(title);
        this.callback = callback;
        this.message = message;
        this.yesButton = yesButton;
        this.noButton = noButton;
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(yesButton, b -> callback.accept(true)).bounds(width / 2 - 155, 119, 150, 20).build());
        addRenderableWidget(Button.builder(noButton, b -> callback.accept(false)).bounds(width / 2 + 5, 119, 150, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 70, 0xFFFFFF);
        // The message is drawn as one unwrapped line; Minecraft wraps it across several lines
        // under the title.
        graphics.drawCenteredString(font, message, width / 2, 90, 0xFFFFFF);
    }

    public Component getMessage() { return message; }
}
