/*
 * Builds a centered form of checkboxes, integer sliders and a slot-cycling button, each writing
 * straight into a working copy of one Pokemon's auto-battle settings. Nothing leaves the screen
 * until Save, which serializes that copy to NBT, sends it to the server with the Pokemon's UUID
 * and returns to the parent screen. Cancel and close return without sending anything. The nested
 * slider converts between its 0..1 position and an integer range in both directions.
 */
package me.symelin.fightorflight.client.autobattle;

import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.networking.NetworkManager;

import java.util.function.DoubleConsumer;

import me.symelin.fightorflight.autobattle.AutoBattleSettings;
import me.symelin.fightorflight.net.packet.UpdateAutoBattleSettingsPacket;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.screens.Screen;

/**
 * Standalone auto-battle settings screen for a single Pokemon.
 *
 * <p>Edits a working copy of the settings and sends them to the server via
 * {@link UpdateAutoBattleSettingsPacket} on save.
 */
public class AutoBattleSettingsScreen extends Screen {

    /**
     * Panel width sets the column for every widget and the width of the full-width controls.
     */
    private static final int PANEL_WIDTH = 280;
    private static final int ROW_HEIGHT = 22;
    private static final int LABEL_WIDTH = 130;

    /**
     * Screen restored by onClose, after both Save and Cancel.
     */
    private final Screen parent;
    /**
     * Only its UUID is sent on save; its species name goes into the title.
     */
    private final Pokemon pokemon;
    /**
     * All widget callbacks write here. It is built from initial.copy(), or from a new default
     * object when initial is null.
     */
    private final AutoBattleSettings working;

    public AutoBattleSettingsScreen(Screen parent, Pokemon pokemon, AutoBattleSettings initial) {
        super(Component.translatable("screen.fightorflight.autobattle.title", pokemon.getSpecies().getName()));
        this.parent = parent;
        this.pokemon = pokemon;
        this.working = (initial != null ? initial.copy() : new AutoBattleSettings());
    }

    @Override
    protected void init() {
        // Centers the panel horizontally, e.g. a screen width of 480 gives x = (480 - 280) / 2 =
        // 100.
        int x = (this.width - PANEL_WIDTH) / 2;
        int y = 36;

        // Master toggle.
        this.addRenderableWidget(Checkbox.builder(
                        Component.translatable("screen.fightorflight.autobattle.enabled"), this.font)
                .pos(x, y).selected(this.working.enabled())
                .onValueChange((cb, v) -> this.working.setEnabled(v))
                .build());
        // Each slider row advances y by 26 and each checkbox row by ROW_HEIGHT. The larger steps
        // of 30 and 34 leave gaps between groups.
        y += 26;

        // Sliders report a double, so each callback rounds it before calling an int setter.
        addSlider(x, y, PANEL_WIDTH, "screen.fightorflight.autobattle.radius",
                this.working.radius(), AutoBattleSettings.MIN_RADIUS, AutoBattleSettings.MAX_RADIUS, v -> this.working.setRadius((int) Math.round(v)));
        y += 26;
        // The threshold is stored as a 0..1 fraction but edited as a percent. For example, 0.25
        // shows as 25, and dragging to 40 stores 0.4f.
        addSlider(x, y, PANEL_WIDTH, "screen.fightorflight.autobattle.hp_threshold",
                Math.round(this.working.hpThreshold() * 100), 0, 100, v -> this.working.setHpThreshold((float) (v / 100.0)));
        y += 26;
        addSlider(x, y, PANEL_WIDTH, "screen.fightorflight.autobattle.level_above",
                this.working.maxLevelAbove(), 0, 100, v -> this.working.setMaxLevelAbove((int) Math.round(v)));
        y += 26;
        addSlider(x, y, PANEL_WIDTH, "screen.fightorflight.autobattle.level_below",
                this.working.maxLevelBelow(), 0, 100, v -> this.working.setMaxLevelBelow((int) Math.round(v)));
        y += 26;
        // The cap slider starts at 1, while the level-difference sliders allow 0.
        addSlider(x, y, PANEL_WIDTH, "screen.fightorflight.autobattle.level_cap",
                this.working.absoluteLevelCap(), 1, 100, v -> this.working.setAbsoluteLevelCap((int) Math.round(v)));
        y += 30;

        // Boolean toggles.
        this.addRenderableWidget(Checkbox.builder(
                        Component.translatable("screen.fightorflight.autobattle.exclude_shinies"), this.font)
                .pos(x, y).selected(this.working.excludeShinies())
                .onValueChange((cb, v) -> this.working.setExcludeShinies(v))
                .build());
        y += ROW_HEIGHT;
        this.addRenderableWidget(Checkbox.builder(
                        Component.translatable("screen.fightorflight.autobattle.exclude_boss"), this.font)
                .pos(x, y).selected(this.working.excludeBossAlpha())
                .onValueChange((cb, v) -> this.working.setExcludeBossAlpha(v))
                .build());
        y += ROW_HEIGHT;
        this.addRenderableWidget(Checkbox.builder(
                        Component.translatable("screen.fightorflight.autobattle.prefer_se"), this.font)
                .pos(x, y).selected(this.working.preferSuperEffective())
                .onValueChange((cb, v) -> this.working.setPreferSuperEffective(v))
                .build());
        y += ROW_HEIGHT;
        this.addRenderableWidget(Checkbox.builder(
                        Component.translatable("screen.fightorflight.autobattle.whitelist_mode"), this.font)
                .pos(x, y).selected(this.working.whitelistMode())
                .onValueChange((cb, v) -> this.working.setWhitelistMode(v))
                .build());
        y += ROW_HEIGHT;
        this.addRenderableWidget(Checkbox.builder(
                        Component.translatable("screen.fightorflight.autobattle.allow_struggle_immune"), this.font)
                .pos(x, y).selected(this.working.allowStruggleOnImmune())
                .onValueChange((cb, v) -> this.working.setAllowStruggleOnImmune(v))
                .build());
        y += ROW_HEIGHT;

        // Preferred move slot: cycles none, 1, 2, 3, 4.
        this.addRenderableWidget(Button.builder(
                slotLabel(this.working.preferredMoveSlot()),
                btn -> {
                    // Steps through -1, 0, 1, 2, 3 and then wraps back to -1. These show as none
                    // and slots 1 to 4.
                    int next = this.working.preferredMoveSlot() + 1;
                    if (next > 3) next = -1;
                    this.working.setPreferredMoveSlot(next);
                    // The label is rebuilt from the value read back from working, not from next.
                    btn.setMessage(slotLabel(this.working.preferredMoveSlot()));
                })
                .bounds(x, y, PANEL_WIDTH, 20)
                .build());
        y += 26;

        // Always use the preferred move slot.
        this.addRenderableWidget(Checkbox.builder(
                        Component.translatable("screen.fightorflight.autobattle.always_preferred"), this.font)
                .pos(x, y).selected(this.working.alwaysUsePreferred())
                .onValueChange((cb, v) -> this.working.setAlwaysUsePreferred(v))
                .build());
        y += 34;

        // Save + Cancel buttons.
        this.addRenderableWidget(Button.builder(
                        Component.translatable("screen.fightorflight.autobattle.save"),
                        b -> save())
                .bounds(x, y, PANEL_WIDTH / 2 - 4, 20)
                .build());
        // Save and Cancel each take half the panel minus 4. Cancel starts at x + 144, which leaves
        // an 8-pixel gap and ends the pair exactly at x + 280.
        this.addRenderableWidget(Button.builder(
                        Component.translatable("screen.fightorflight.autobattle.cancel"),
                        b -> this.onClose())
                .bounds(x + PANEL_WIDTH / 2 + 4, y, PANEL_WIDTH / 2 - 4, 20)
                .build());
    }

    private void addSlider(int x, int y, int w, String labelKey, int initial, int min, int max,
                           DoubleConsumer onChange) {
        this.addRenderableWidget(new SettingSlider(x, y, w, 20, labelKey, initial, min, max, onChange));
    }

    /**
     * Stored slots are zero-based and shown one-based; any negative value shows as none.
     */
    private static Component slotLabel(int slot) {
        if (slot < 0) return Component.translatable("screen.fightorflight.autobattle.preferred_slot_none");
        return Component.translatable("screen.fightorflight.autobattle.preferred_slot", slot + 1);
    }

    /**
     * Serializes the whole working copy, not just the changed fields. The packet is sent before
     * the screen closes.
     */
    private void save() {
        UpdateAutoBattleSettingsPacket packet = new UpdateAutoBattleSettingsPacket(
                this.pokemon.getUuid(), this.working.saveToNBT());
        NetworkManager.sendToServer(packet);
        this.onClose();
    }

    @Override
    public void onClose() {
        // Used for Cancel, Save and the default close key alike; setting a null parent would close
        // the GUI entirely.
        Minecraft.getInstance().setScreen(this.parent);
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // The superclass draws the widgets first, so the bold title at y = 14 is painted above the
        // first row at y = 36.
        super.render(gfx, mouseX, mouseY, partialTick);
        gfx.drawCenteredString(this.font, this.title.copy()
                        .withStyle(ChatFormatting.BOLD),
                this.width / 2, 14, 0xFFFFFF);
    }

    /**
     * Integer slider that renders "<label>: <value>" and fires the consumer when the value changes.
     */
    private static class SettingSlider extends AbstractSliderButton {
        private final String labelKey;
        private final int min;
        private final int max;
        private final DoubleConsumer onChange;

        SettingSlider(int x, int y, int w, int h, String labelKey, int initial, int min, int max,
                      DoubleConsumer onChange) {
            // Normalizes the starting value to a slider position. For example, a cap of 50 on the
            // range 1..100 gives 49 / 99, or about 0.495. Math.max(1, ...) keeps a range with min
            // equal to max from dividing by zero.
            super(x, y, w, h, Component.empty(),
                    (double) (initial - min) / Math.max(1, max - min));
            this.labelKey = labelKey;
            this.min = min;
            this.max = max;
            this.onChange = onChange;
            // The superclass was given an empty message, so the label must be built here once
            // before the first render.
            this.updateMessage();
        }

        @Override
        protected void updateMessage() {
            // Maps the position back to an integer, e.g. 0.495 gives 1 + 0.495 * 99 = 50.005,
            // which rounds to 50.
            int value = (int) Math.round(min + this.value * (max - min));
            this.setMessage(Component.translatable(labelKey)
                    .append(Component.literal(": " + value)));
        }

        @Override
        protected void applyValue() {
            // Uses the same rounding as the label, so the value stored always matches the number
            // shown.
            int value = (int) Math.round(min + this.value * (max - min));
            onChange.accept(value);
        }
    }
}
