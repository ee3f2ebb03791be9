/*
 * Shows the entry screen for the config. It has one button per config page, labelled with that
 * page's field count, then buttons to open the config folder, to reset every page after a
 * confirmation, and to close back to the parent. init lays the widgets out top to bottom and
 * records where the local-changes note goes, which render then draws. Either answer to the reset
 * prompt opens a new hub over the same parent.
 */
package me.symelin.fightorflight.client.config;

import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Entry screen listing the config pages, plus buttons to open the config folder, reset everything and close. */
public class FofConfigHubScreen extends Screen {
    /**
     * This screen is restored by onClose and handed to the new hub after the reset prompt.
     */
    private final Screen parent;
    // Y of the "changes apply to this instance only" note; set in init() below the last button.
    private int noteLocalY = 180;

    public FofConfigHubScreen(Screen parent) {
        super(ConfigText.button("hub.title", "Fight or Flight Config"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // A column 220 pixels wide, centred horizontally; each page button takes 20 pixels plus a
        // 4-pixel gap.
        int w = 220;
        int x = (width - w) / 2;
        int y = 56;
        for (FofConfigPage page : FofConfigPage.values()) {
            // The label suffix is the number of fields ConfigFields finds on the page's model
            // class.
            int count = ConfigFields.all(page.modelClass()).size();
            Component label = Component.translatable(page.titleKey()).copy().append(Component.literal(" (" + count + ")"));
            // Opens the page with no staged overrides, all fields shown and no tab preselected.
            addRenderableWidget(Button.builder(label, b -> FofConfigScreens.open(this, page, Map.of(), false, null))
                    .bounds(x, y, w, 20)
                    .build());
            y += 24;
        }

        y += 8;
        // The two side-by-side buttons split the width around an 8-pixel gap: (220 - 8) / 2 = 106
        // pixels each.
        int half = (w - 8) / 2;
        addRenderableWidget(Button.builder(ConfigText.button("hub.open_folder", "Open config folder"),
                        b -> Util.getPlatform().openPath(FofConfigSaver.configDirectory()))
                .bounds(x, y, half, 20)
                .build());
        // Goes through a confirmation screen, which calls confirmReset with the user's answer.
        addRenderableWidget(Button.builder(ConfigText.button("hub.reset_all", "Reset everything"), b -> Minecraft.getInstance().setScreen(new ConfirmScreen(
                this::confirmReset,
                ConfigText.button("hub.reset_all", "Reset everything"),
                ConfigText.button("hub.reset_all.confirm", "Reset all three config files to their default values?"),
                ConfigText.button("hub.reset_all.yes", "Reset"),
                ConfigText.button("cancel", "Cancel"))))
                .bounds(x + half + 8, y, half, 20)
                .build());

        y += 28;
        addRenderableWidget(Button.builder(ConfigText.button("hub.close", "Close"), b -> onClose())
                .bounds(x, y, w, 20)
                .build());
        // Places the note 28 pixels below the close button, so it moves down as more pages are
        // listed.
        noteLocalY = y + 28;
    }

    private void confirmReset(boolean confirmed) {
        if (confirmed) {
            FofConfigSaver.resetAll();
        }
        // Runs on both answers, because ConfirmScreen replaced the hub and closing must still
        // return to the original parent.
        Minecraft.getInstance().setScreen(new FofConfigHubScreen(parent));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.render(graphics, mouseX, mouseY, partialTicks);
        graphics.drawCenteredString(font, title, width / 2, 24, 0xFFFFFF);

        graphics.drawCenteredString(font, ConfigText.button("hub.note_local", "Changes apply to this instance only"), width / 2, noteLocalY, 0x9E9E9E);
        // The server note is pinned 40 pixels above the bottom edge, unlike the local note.
        graphics.drawCenteredString(font, ConfigText.button("hub.note_server", "A multiplayer server keeps its own config file"), width / 2, height - 40, 0x707070);
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
