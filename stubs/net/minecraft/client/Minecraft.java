// Stand-in for Minecraft 1.21.1 (not served here): Minecraft, the client singleton (screen, font, level, player, game directory, tick).
package net.minecraft.client;

import dev.architectury.event.events.client.ClientTickEvent;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Screen screen;
    public final Font font = new Font();
    public Level level;
    public LocalPlayer player;
    public File gameDirectory = new File("run");

    public static Minecraft getInstance() { return INSTANCE; }

    /** Shows the new screen, initialised at a fixed 427x240 GUI; null shows no screen. */
    public void setScreen(Screen newScreen) {
        screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, 427, 240);
        }
    }

    /** Stand-in client tick: fires Architectury's CLIENT_POST as its hook does. */
    public void tick() { ClientTickEvent.CLIENT_POST.invoker().tick(this); }

    /** Stand-in frame: renders the open screen into a fresh recording GuiGraphics (empty when no screen). */
    public GuiGraphics renderScreen(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        if (screen != null) {
            screen.render(graphics, mouseX, mouseY, 0);
        }
        return graphics;
    }
}
