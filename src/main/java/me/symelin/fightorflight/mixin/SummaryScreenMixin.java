package me.symelin.fightorflight.mixin;

import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.networking.NetworkManager;

import java.lang.reflect.Field;
import java.util.UUID;

import me.symelin.fightorflight.CobblemonFightOrFlight;
import me.symelin.fightorflight.autobattle.AutoBattleSettings;
import me.symelin.fightorflight.client.autobattle.AutoBattleClientCache;
import me.symelin.fightorflight.client.autobattle.AutoBattleSettingsScreen;
import me.symelin.fightorflight.net.packet.UpdateAutoBattleSettingsPacket;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the AutoBattle buttons to the Pokémon summary screen.
 *
 * <p>Two complementary buttons, placed below the summary panel:
 * <ul>
 *   <li><b>Settings</b> — opens {@link AutoBattleSettingsScreen}. This is the
 *       per-Pokemon opt-in entry point.</li>
 *   <li><b>Toggle</b> — quick toggle of the enabled flag. One click flips the
 *       state and reflects it on the button label.</li>
 * </ul>
 *
 * <p>We use the {@code init()} {@code @At(TAIL)} hook so the screen's
 * {@code width}/{@code height} are already set. The selected Pokemon is read
 * through reflection on {@code selectedPokemon} in
 * {@link #fof$lookupSelectedPokemon()}.
 */
@Mixin(Summary.class)
public abstract class SummaryScreenMixin extends Screen {

    @Unique private Button fof$autoBattleButton;
    @Unique private Button fof$autoBattleToggleButton;
    /**
     * UUID + state cached after the most recent button-label refresh. The label
     * is re-checked on every render frame; this short-circuits the settings
     * lookup and button update when the selected Pokemon has not changed.
     */
    @Unique private UUID fof$lastToggleUuid;
    @Unique private boolean fof$lastToggleState;

    /**
     * Size of the summary panel, used to place the buttons below it.
     */
    @Unique private static final int FOF$PANEL_WIDTH = 331;
    @Unique private static final int FOF$PANEL_HEIGHT = 161;
    @Unique private static final int FOF$BUTTON_WIDTH = 84;
    @Unique private static final int FOF$BUTTON_HEIGHT = 18;

    protected SummaryScreenMixin(Component title) { super(title); }

    @Inject(method = "init", at = @At("TAIL"))
    private void fof$addAutoBattleButton(CallbackInfo ci) {
        try {
            // Centres the fixed-size panel horizontally; the buttons line up with its left edge.
            int x = (this.width - FOF$PANEL_WIDTH) / 2;
            int panelBottom = (this.height - FOF$PANEL_HEIGHT) / 2 + FOF$PANEL_HEIGHT;

            // Leaves a 4 pixel gap below the panel. The toggle sits a further button height plus 2
            // pixels down.
            int y = panelBottom + 4;

            fof$autoBattleButton = Button.builder(
                    Component.translatable("screen.fightorflight.autobattle.open"),
                    btn -> fof$openSettings())
                .bounds(x, y, FOF$BUTTON_WIDTH, FOF$BUTTON_HEIGHT)
                .build();
            this.addRenderableWidget(fof$autoBattleButton);

            fof$autoBattleToggleButton = Button.builder(
                    fof$toggleLabel(false),
                    btn -> fof$quickToggle())
                .bounds(x, y + FOF$BUTTON_HEIGHT + 2, FOF$BUTTON_WIDTH, FOF$BUTTON_HEIGHT)
                .build();
            this.addRenderableWidget(fof$autoBattleToggleButton);

            // The button is new on every init, so the remembered UUID is dropped and the refresh
            // always loads settings.
            fof$lastToggleUuid = null;
            fof$refreshToggleLabel();
        } catch (Throwable t) {
            CobblemonFightOrFlight.LOGGER.warn("[FOF] Failed to add AutoBattle button to summary screen", t);
        }
    }

    /**
     * Refreshes the toggle button label whenever the player switches which
     * Pokemon is selected in the summary screen, piggy-backing on the draw pass.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void fof$updateToggleLabelOnRender(GuiGraphics context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Called every frame, but the UUID check in the refresh makes it cheap until the selection
        // changes.
        fof$refreshToggleLabel();
    }

    @Unique
    private void fof$openSettings() {
        Pokemon selected = fof$lookupSelectedPokemon();
        if (selected == null) return;
        try {
            AutoBattleSettings current = new AutoBattleSettings();
            // The client cache holds settings edited this session; the Pokemon's own data is used
            // only when nothing is cached.
            if (AutoBattleClientCache.loadInto(selected.getUuid(), current) == null) {
                current.loadFromPokemon(selected);
            }
            Minecraft.getInstance().setScreen(new AutoBattleSettingsScreen(this, selected, current));
        } catch (Throwable t) {
            CobblemonFightOrFlight.LOGGER.warn("[FOF] Failed to open AutoBattle settings screen", t);
        }
    }

    /**
     * Flips the enabled state without going through the full settings screen.
     * The full settings are still cached and sent to the server.
     */
    @Unique
    private void fof$quickToggle() {
        Pokemon selected = fof$lookupSelectedPokemon();
        if (selected == null) return;
        try {
            AutoBattleSettings current = new AutoBattleSettings();
            if (AutoBattleClientCache.loadInto(selected.getUuid(), current) == null) {
                current.loadFromPokemon(selected);
            }
            // Caches the flipped settings locally before sending them, so the label and later
            // reads agree even before the server applies them.
            current.setEnabled(!current.enabled());
            AutoBattleClientCache.put(selected.getUuid(), current.saveToNBT());
            NetworkManager.sendToServer(new UpdateAutoBattleSettingsPacket(selected.getUuid(), current.saveToNBT()));
            // Records the new state against this UUID so the per-frame refresh does not reload and
            // overwrite it.
            fof$lastToggleUuid = selected.getUuid();
            fof$lastToggleState = current.enabled();
            if (fof$autoBattleToggleButton != null) {
                fof$autoBattleToggleButton.setMessage(fof$toggleLabel(current.enabled()));
            }
        } catch (Throwable t) {
            CobblemonFightOrFlight.LOGGER.warn("[FOF] Failed to quick-toggle AutoBattle", t);
        }
    }

    /**
     * Updates the toggle button label to match the currently-selected
     * Pokemon's flag. Called once on {@code init()} so the button looks right
     * the moment the screen opens.
     *
     * <p>Short-circuited while the selected UUID is unchanged, so the per-frame
     * {@code render} hook doesn't reload settings while the user idles on the
     * summary screen. Settings come from the client cache, falling back to the
     * Pokemon itself.
     */
    @Unique
    private void fof$refreshToggleLabel() {
        if (fof$autoBattleToggleButton == null) return;
        Pokemon selected = fof$lookupSelectedPokemon();
        if (selected == null) return;
        UUID uuid = selected.getUuid();
        // Skips only when the selection is unchanged, so a change made elsewhere for the same
        // Pokemon is not picked up here.
        if (uuid.equals(fof$lastToggleUuid)) return; // same Pokemon as last time — skip
        AutoBattleSettings current = new AutoBattleSettings();
        if (AutoBattleClientCache.loadInto(uuid, current) == null) {
            current.loadFromPokemon(selected);
        }
        fof$lastToggleUuid = uuid;
        fof$lastToggleState = current.enabled();
        fof$autoBattleToggleButton.setMessage(fof$toggleLabel(current.enabled()));
    }

    @Unique
    private static Component fof$toggleLabel(boolean enabled) {
        // On is shown in one colour and off in another, inside the shared toggle label.
        Component state = Component.translatable(enabled
                ? "screen.fightorflight.autobattle.toggle_on"
                : "screen.fightorflight.autobattle.toggle_off").copy()
            .withStyle(enabled ? ChatFormatting.GREEN : ChatFormatting.RED);
        return Component.translatable("screen.fightorflight.autobattle.toggle", state);
    }

    /**
     * Reflection helper for {@code Summary.selectedPokemon}.
     */
    @Unique
    private Pokemon fof$lookupSelectedPokemon() {
        try {
            // The field is looked up on every call. A missing field or access failure returns
            // null, and every caller treats null as nothing selected.
            Field f = Summary.class.getDeclaredField("selectedPokemon");
            f.setAccessible(true);
            Object v = f.get(this);
            return v instanceof Pokemon p ? p : null;
        } catch (Throwable t) {
            return null;
        }
    }
}
