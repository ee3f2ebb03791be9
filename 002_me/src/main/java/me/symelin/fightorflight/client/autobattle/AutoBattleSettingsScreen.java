package me.symelin.fightorflight.client.autobattle;

import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.networking.NetworkManager;

import java.util.function.DoubleConsumer;

import me.symelin.fightorflight.autobattle.AutoBattleSettings;
import me.symelin.fightorflight.net.packet.UpdateAutoBattleSettingsPacket;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_437;

/**
 * Standalone auto-battle settings screen for a single Pokemon.
 *
 * <p>Edits a working copy of the settings and sends them to the server via
 * {@link UpdateAutoBattleSettingsPacket} on save.
 */
public class AutoBattleSettingsScreen extends class_437 {

    private static final int PANEL_WIDTH = 280;
    private static final int ROW_HEIGHT = 22;
    private static final int LABEL_WIDTH = 130;

    private final class_437 parent;
    private final Pokemon pokemon;
    private final AutoBattleSettings working;

    public AutoBattleSettingsScreen(class_437 parent, Pokemon pokemon, AutoBattleSettings initial) {
        super(class_2561.method_43469("screen.fightorflight.autobattle.title", pokemon.getSpecies().getName()));
        this.parent = parent;
        this.pokemon = pokemon;
        // Edits a copy, so closing without saving leaves the caller's settings untouched.
        this.working = (initial != null ? initial.copy() : new AutoBattleSettings());
    }

    @Override
    protected void method_25426() {
        // Centres the fixed-width panel horizontally. Every row below shares this x and moves down
        // by its own step.
        int x = (this.field_22789 - PANEL_WIDTH) / 2;
        int y = 36;

        // Master toggle.
        this.method_37063(class_4286.method_54787(
                        class_2561.method_43471("screen.fightorflight.autobattle.enabled"), this.field_22793)
                .method_54789(x, y).method_54794(this.working.enabled())
                .method_54791((cb, v) -> this.working.setEnabled(v))
                .method_54788());
        y += 26;

        addSlider(x, y, PANEL_WIDTH, "screen.fightorflight.autobattle.radius",
                this.working.radius(), 4, 48, v -> this.working.setRadius((int) Math.round(v)));
        y += 26;
        addSlider(x, y, PANEL_WIDTH, "screen.fightorflight.autobattle.hp_threshold",
                (int) (this.working.hpThreshold() * 100), 0, 100, v -> this.working.setHpThreshold((float) (v / 100.0)));
        y += 26;
        addSlider(x, y, PANEL_WIDTH, "screen.fightorflight.autobattle.level_above",
                this.working.maxLevelAbove(), 0, 100, v -> this.working.setMaxLevelAbove((int) Math.round(v)));
        y += 26;
        addSlider(x, y, PANEL_WIDTH, "screen.fightorflight.autobattle.level_below",
                this.working.maxLevelBelow(), 0, 100, v -> this.working.setMaxLevelBelow((int) Math.round(v)));
        y += 26;
        addSlider(x, y, PANEL_WIDTH, "screen.fightorflight.autobattle.level_cap",
                this.working.absoluteLevelCap(), 1, 100, v -> this.working.setAbsoluteLevelCap((int) Math.round(v)));
        y += 30;

        // Boolean toggles.
        this.method_37063(class_4286.method_54787(
                        class_2561.method_43471("screen.fightorflight.autobattle.exclude_shinies"), this.field_22793)
                .method_54789(x, y).method_54794(this.working.excludeShinies())
                .method_54791((cb, v) -> this.working.setExcludeShinies(v))
                .method_54788());
        y += ROW_HEIGHT;
        this.method_37063(class_4286.method_54787(
                        class_2561.method_43471("screen.fightorflight.autobattle.exclude_boss"), this.field_22793)
                .method_54789(x, y).method_54794(this.working.excludeBossAlpha())
                .method_54791((cb, v) -> this.working.setExcludeBossAlpha(v))
                .method_54788());
        y += ROW_HEIGHT;
        this.method_37063(class_4286.method_54787(
                        class_2561.method_43471("screen.fightorflight.autobattle.prefer_se"), this.field_22793)
                .method_54789(x, y).method_54794(this.working.preferSuperEffective())
                .method_54791((cb, v) -> this.working.setPreferSuperEffective(v))
                .method_54788());
        y += ROW_HEIGHT;
        this.method_37063(class_4286.method_54787(
                        class_2561.method_43471("screen.fightorflight.autobattle.whitelist_mode"), this.field_22793)
                .method_54789(x, y).method_54794(this.working.whitelistMode())
                .method_54791((cb, v) -> this.working.setWhitelistMode(v))
                .method_54788());
        y += ROW_HEIGHT;
        this.method_37063(class_4286.method_54787(
                        class_2561.method_43471("screen.fightorflight.autobattle.allow_struggle_immune"), this.field_22793)
                .method_54789(x, y).method_54794(this.working.allowStruggleOnImmune())
                .method_54791((cb, v) -> this.working.setAllowStruggleOnImmune(v))
                .method_54788());
        y += ROW_HEIGHT;

        // Preferred move slot: cycles none, 1, 2, 3, 4.
        class_4185 slotButton = class_4185.method_46430(
                slotLabel(this.working.preferredMoveSlot()),
                btn -> {
                    int current = this.working.preferredMoveSlot();
                    int next = current + 1;
                    // Slots are zero-based, 0..3 with -1 for none, so stepping past 3 wraps to
                    // none and the cycle runs none, 1, 2, 3, 4 as shown to the user.
                    if (next > 3) next = -1;
                    this.working.setPreferredMoveSlot(next);
                    // Reads the value back from the settings instead of using next, so the label
                    // follows whatever the setter stores.
                    btn.method_25355(slotLabel(this.working.preferredMoveSlot()));
                })
                .method_46434(x, y, PANEL_WIDTH, 20)
                .method_46431();
        this.method_37063(slotButton);
        y += 26;

        // Always use the preferred move slot.
        this.method_37063(class_4286.method_54787(
                        class_2561.method_43471("screen.fightorflight.autobattle.always_preferred"), this.field_22793)
                .method_54789(x, y).method_54794(this.working.alwaysUsePreferred())
                .method_54791((cb, v) -> this.working.setAlwaysUsePreferred(v))
                .method_54788());
        y += 34;

        // Save + Cancel buttons.
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("screen.fightorflight.autobattle.save"),
                        b -> save())
                .method_46434(x, y, PANEL_WIDTH / 2 - 4, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("screen.fightorflight.autobattle.cancel"),
                        b -> this.method_25419())
                .method_46434(x + PANEL_WIDTH / 2 + 4, y, PANEL_WIDTH / 2 - 4, 20)
                .method_46431());
    }

    private void addSlider(int x, int y, int w, String labelKey, int initial, int min, int max,
                           DoubleConsumer onChange) {
        this.method_37063(new SettingSlider(x, y, w, 20, labelKey, initial, min, max, onChange));
    }

    private static class_2561 slotLabel(int slot) {
        // Any negative slot counts as none. Other slots are shown one-based.
        if (slot < 0) return class_2561.method_43471("screen.fightorflight.autobattle.preferred_slot_none");
        return class_2561.method_43469("screen.fightorflight.autobattle.preferred_slot", slot + 1);
    }

    private void save() {
        UpdateAutoBattleSettingsPacket packet = new UpdateAutoBattleSettingsPacket(
                this.pokemon.getUuid(), this.working.saveToNBT());
        NetworkManager.sendToServer(packet);
        this.method_25419();
    }

    @Override
    public void method_25419() {
        // Closing returns to the screen this one was opened from instead of closing all screens.
        // Save and Cancel both go through here.
        class_310.method_1551().method_1507(this.parent);
    }

    @Override
    public void method_25394(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        super.method_25394(gfx, mouseX, mouseY, partialTick);
        gfx.method_27534(this.field_22793, this.field_22785.method_27661()
                        .method_27692(class_124.field_1067),
                this.field_22789 / 2, 14, 0xFFFFFF);
    }

    /**
     * Integer slider that renders "<label>: <value>" and fires the consumer when the value changes.
     */
    private static class SettingSlider extends class_357 {
        private final String labelKey;
        private final int min;
        private final int max;
        private final DoubleConsumer onChange;

        SettingSlider(int x, int y, int w, int h, String labelKey, int initial, int min, int max,
                      DoubleConsumer onChange) {
            super(x, y, w, h, class_2561.method_43473(),
                    (double) (initial - min) / Math.max(1, max - min));
            this.labelKey = labelKey;
            this.min = min;
            this.max = max;
            this.onChange = onChange;
            // Sets the label once at construction, because the base constructor is given an empty
            // text.
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            // Maps the 0..1 slider fraction to an integer in min..max, e.g. min 4, max 48,
            // fraction 0.5 gives 4 + 22 = 26.
            int value = (int) Math.round(min + this.field_22753 * (max - min));
            this.method_25355(class_2561.method_43471(labelKey)
                    .method_10852(class_2561.method_43470(": " + value)));
        }

        @Override
        protected void method_25344() {
            // Rounds the same way as the label, so the value passed on always matches the number
            // shown.
            int value = (int) Math.round(min + this.field_22753 * (max - min));
            onChange.accept(value);
        }
    }
}
