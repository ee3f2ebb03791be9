/*
 * Drives the Cloth Config screens for the mod's common and moves configs through rendered frames,
 * clicks and typed keys. The helpers find labels in a freshly rendered frame, switch to the tab
 * that holds a named entry, and replace a text field's contents key by key. Tests cover the config
 * hub (deferred opening, folder button, reset-all with confirmation), staged page edits with the
 * dirty row, "Only modified" and "Reset tab", saving with a backup file, validation that blocks
 * saving, and the tag-list editor. `restore` resets every config after each test so edits never
 * carry over.
 */
package me.symelin.fightorflight;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.AbstractConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import me.shedaniel.clothconfig2.gui.entries.TextFieldListEntry;
import me.symelin.fightorflight.client.config.*;
import me.symelin.fightorflight.config.*;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J19–J22 (config hub, pages, validation, list editor) and J23's openHub and getCurrentTarget. */
class ConfigGuiTest {
    static final Minecraft MC = Minecraft.getInstance();
    static final Path CFG = TestGame.DIR.resolve("config");

    @BeforeEach
    void reset() {
        TestGame.reset();
    }

    @AfterEach
    void restore() {
        FofConfigSaver.resetAll();
    }

    static GuiGraphics frame() {
        return MC.renderScreen(0, 0);
    }

    /**
     * Renders a new frame so positions are current, then clicks one pixel inside the label's
     * top-left corner; a missing label fails the test, reporting the label.
     */
    static void click(String label) {
        GuiGraphics.DrawnText t = frame().findText(label);
        assertNotNull(t, label);
        MC.screen.click(t.x() + 1, t.y() + 1);
    }

    /**
     * Always starts from a new hub, so each page opens fresh with no staged edits.
     */
    static AbstractConfigScreen page(String title) {
        FofConfigScreens.openHub(null);
        click(title);
        return (AbstractConfigScreen) MC.screen;
    }

    /**
     * Searches every category by display name and clicks the right tab button if the entry is on
     * another tab. It then scrolls the entry into view and renders so its widgets get positions.
     * `fail` throws, so the return only satisfies the compiler.
     */
    static AbstractConfigListEntry<?> entry(String name) {
        AbstractConfigScreen s = (AbstractConfigScreen) MC.screen;
        for (int i = 0; i < s.getCategories().size(); i++) {
            for (AbstractConfigListEntry<?> e : s.getCategories().get(i).getEntries()) {
                if (e.getFieldName().getString().equals(name)) {
                    if (i != s.selectedCategoryIndex) {
                        s.click(s.tabButtons.get(i).getX() + 1, s.tabButtons.get(i).getY() + 1);
                    }
                    s.scrollTo(e);
                    frame();
                    return e;
                }
            }
        }
        return fail(name);
    }

    static void set(String name, String text) {
        EditBox f = ((TextFieldListEntry<?>) entry(name)).getTextField();
        // Clicks inside the text field to focus it; 259 is GLFW backspace, pressed once per
        // existing character so the typed text replaces the old value entirely.
        MC.screen.click(f.getX() + 140, f.getY() + 5);
        for (int n = f.getValue().length(); n > 0; n--) MC.screen.keyPressed(259, 0, 0);
        MC.screen.type(text);
        assertEquals(text, f.getValue());
    }

    static FightOrFlightCommonConfigModel cc() {
        return CobblemonFightOrFlight.commonConfig();
    }

    static FightOrFlightMovesConfigModel moves() {
        return AutoConfig.getConfigHolder(FightOrFlightMovesConfigModel.class).getConfig();
    }

    @Test
    void hubOpensWhenScreenClosesOrAfter40TicksAndOffersPagesFolderResetClose() throws Exception {
        Screen parent = new Screen(Component.literal("P")) {};
        MC.setScreen(parent);
        // The deferred hub waits while another screen is open: five ticks later the parent is
        // still shown, and once the screen closes the hub appears on the next tick.
        FofConfigScreens.openHubDeferred(parent);
        TestGame.tick(5);
        assertSame(parent, MC.screen);
        MC.setScreen(null);
        TestGame.tick(1);
        Screen hub = assertInstanceOf(FofConfigHubScreen.class, MC.screen);
        // With the parent not shown, the hub opens on its own after 40 ticks: still the old hub
        // after 39 ticks, a new hub after 41.
        FofConfigScreens.openHubDeferred(parent);
        TestGame.tick(39);
        assertSame(hub, MC.screen);
        TestGame.tick(2);
        assertNotSame(hub, assertInstanceOf(FofConfigHubScreen.class, MC.screen));

        // Five children: the two page buttons, the folder button, Reset everything and Close; each
        // page title includes its number of options.
        assertEquals(5, MC.screen.children().size());
        assertNotNull(frame().findText("Fight or Flight: Common (42)"));
        assertNotNull(frame().findText("Fight or Flight: Moves (5)"));
        click("Open config folder");
        assertEquals(CFG, Util.OPENED_PATHS.get(Util.OPENED_PATHS.size() - 1));

        // Both configs are changed and the moves file deleted, so the reset must restore defaults
        // in memory and also write the file again.
        cc().time_to_cry_again = 7;
        moves().base_power = 7;
        Files.delete(CFG.resolve("fightorflight_moves.json5"));
        click("Reset everything");
        // The confirmation names both configs; Cancel leaves the value at 7.
        assertTrue(assertInstanceOf(ConfirmScreen.class, MC.screen).getMessage().getString().contains("both"));
        click("Cancel");
        assertEquals(7, cc().time_to_cry_again);
        click("Reset everything");
        click("Reset");
        assertEquals(100, cc().time_to_cry_again);
        assertEquals(60, moves().base_power);
        assertTrue(Files.readString(CFG.resolve("fightorflight_moves.json5")).contains("\"base_power\": 60"));
        click("Close");
        assertSame(parent, MC.screen);
    }

    @Test
    void pageEditsAreStagedMarkedDirtySavedWithBackupAndKeepTheTab() throws Exception {
        // 0.2 differs from the default of 0.3 (restored by Reset tab below), so this option
        // already counts as modified when the page opens.
        cc().neutral_threshold = 0.2;
        AbstractConfigScreen s = page("Fight or Flight: Common");
        assertEquals(List.of("Aggression", "Combat", "Abilities", "Health", "Movement", "Auto-battle"),
                s.tabButtons.stream().map(b -> b.getMessage().getString()).toList());
        // Every tab begins with an action row, so the option count is the entries minus one per
        // tab; the 42 here matches the count in the hub title.
        int rows = 0;
        for (ConfigCategory c : s.getCategories()) {
            assertInstanceOf(ActionRowEntry.class, c.getEntries().get(0));
            rows += c.getEntries().size() - 1;
        }
        assertEquals(42, rows);
        assertInstanceOf(BooleanListEntry.class, entry("Activate Defensive Trigger"));
        assertNotNull(frame().findText("Only modified"));
        assertInstanceOf(StringTagListEntry.class, entry("Mold Breaker Like Ablilities"));
        // The last tab's action row reports whether the page has any staged edit, so it tracks
        // edits made on other tabs too.
        AbstractConfigListEntry<?> dirtyRow = s.getCategories().get(5).getEntries().get(0);
        assertFalse(dirtyRow.isEdited());

        set("Aggressive Threshold", "0.8");
        assertTrue(dirtyRow.isEdited());
        assertEquals(0.7, cc().aggressive_threshold);
        // Moves to the Combat tab so the rebuild below can be shown to keep the selected tab.
        entry("Minimum Attack Damage");
        click("Only modified");
        AbstractConfigScreen s2 = (AbstractConfigScreen) MC.screen;
        assertEquals(1, s2.selectedCategoryIndex);
        assertEquals(1, s2.getSelectedEntries().size());
        // Filtered, the first tab holds three entries: the action row, Neutral Threshold (0.2) and
        // the staged Aggressive Threshold 0.8.
        assertEquals(3, s2.getCategories().get(0).getEntries().size());
        assertEquals(0.8, s2.getCategories().get(0).getEntries().get(1).getValue());
        entry("Aggressive Threshold");
        // Resetting the first tab drops both changes, so saving restores the neutral threshold's
        // default of 0.3.
        click("Reset tab");
        AbstractConfigScreen s3 = (AbstractConfigScreen) MC.screen;
        assertEquals(0, s3.selectedCategoryIndex);
        assertEquals(1, s3.getSelectedEntries().size());
        click("Save & Quit");
        assertEquals(0.3, cc().neutral_threshold);

        s = page("Fight or Flight: Common");
        set("Aggressive Threshold", "0.8");
        // Standard error is captured to check the save message, and always restored in `finally`
        // so later tests still print.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            click("Save & Quit");
        } finally {
            System.setErr(err);
        }
        assertInstanceOf(FofConfigHubScreen.class, MC.screen);
        assertEquals(0.8, cc().aggressive_threshold);
        // The new file holds 0.8 while the `.bak` copy holds the previous 0.7.
        assertTrue(Files.readString(CFG.resolve("fightorflight_common.json5")).contains("\"aggressive_threshold\": 0.8"));
        assertTrue(Files.readString(CFG.resolve("fightorflight_common.json5.bak")).contains("\"aggressive_threshold\": 0.7"));
        assertTrue(log.toString().contains("fightorflight_common.json5"), log.toString());
    }

    /**
     * Each case holds the field to edit, a bad value, the entry that should show the error (not
     * always the edited one), a fragment of the message, and a good value. A refused save keeps
     * the same screen, and the good value must clear every error.
     */
    static void refuseThenAccept(String page, String[][] cases) {
        AbstractConfigScreen s = page(page);
        for (String[] c : cases) {
            set(c[0], c[1]);
            assertTrue(entry(c[2]).getConfigError().map(Component::getString).orElse("").contains(c[3]), c[0]);
            assertNotNull(frame().findText(c[3]));
            click("Save & Quit");
            assertSame(s, MC.screen);
            set(c[0], c[4]);
            assertFalse(s.hasErrors(), c[0]);
        }
        click("Save & Quit");
        assertInstanceOf(FofConfigHubScreen.class, MC.screen);
    }

    @Test
    void validationRulesFlagTheEntryAndRefuseSaving() {
        // For example, a neutral threshold of 0.7 is not below the aggressive default of 0.7, so
        // the error lands on Aggressive Threshold.
        refuseThenAccept("Fight or Flight: Common", new String[][] {
                {"Neutral Threshold", "0.7", "Aggressive Threshold", "higher than the neutral", "0.3"},
                {"Maximum Attack Damage", "0.5", "Minimum Attack Damage", "not be above the maximum", "1"},
                {"Mid HP", "5", "Min HP", "grow from min", "10"},
                {"Speed Stat Limit", "0", "Speed Stat Limit", "at least 1", "1"},
                {"Minimum Attack Level", "101", "Minimum Attack Level", "between 0 and 100", "100"}});
        assertEquals(1, cc().speed_stat_limit);
        // The moves page has its own rules: the AoE radii must stay ordered and the damage
        // multiplier must be within 0 to 1.
        refuseThenAccept("Fight or Flight: Moves", new String[][] {
                {"Max AoE Radius", "1", "Min AoE Radius", "radius", "1.5"},
                {"Min AoE Damage Multiplier", "-0.1", "Min AoE Damage Multiplier", "between 0 and 1", "0"}});
        assertEquals(1.5F, moves().max_AoE_radius);
    }

    @Test
    void listEditorSuggestsAddsRemovesAndHandsBackOnlyOnDone() {
        // Starts with a duplicate so Dedupe has something to remove.
        cc().always_aggro = new String[] {"geodude", "geodude"};
        page("Fight or Flight: Common");
        StringTagListEntry e = (StringTagListEntry) entry("Always Aggro");
        click("Edit (2)");
        Screen ed = assertInstanceOf(TagListEditorScreen.class, MC.screen);
        // The species suggestion count comes from the registered species at render time.
        assertNotNull(frame().findText("Species (" + PokemonSpecies.getSpecies().size() + ")"));
        click("Dedupe");
        assertNotNull(frame().findText("Current (1)"));
        // Focuses the input field; 257 is GLFW enter, which submits the typed text like the Add
        // button.
        ed.click(20, 190);
        ed.type("Pikachu, geodude bogus");
        ed.keyPressed(257, 0, 0);
        ed.type("BOGUS");
        click("Add");
        assertNotNull(frame().findText("Current (3)"));
        // Three values are listed and one is unrecognised; clicking that value removes it and the
        // warning goes away.
        assertNotNull(frame().findText("Unrecognised values: 1"));
        click("bogus");
        assertNull(frame().findText("Unrecognised"));
        ed.click(20, 190);
        // Typing a prefix lists matching species as clickable suggestions.
        ed.type("charm");
        click("charmander");
        // Sort orders case-insensitively, giving charmander, geodude, Pikachu.
        click("Sort");
        // Done hands the list back to the entry only; the live config keeps its two values until
        // the page is saved.
        click("Done");
        assertEquals(List.of("charmander", "geodude", "Pikachu"), e.getValue());
        assertEquals(2, cc().always_aggro.length);
        click("Edit (3)");
        // Clearing then leaving by escape or by Cancel discards the change, so the entry still
        // holds three values.
        click("Clear");
        assertNotNull(frame().findText("empty"));
        MC.screen.keyPressed(256, 0, 0);
        click("Edit (3)");
        click("Clear");
        click("Cancel");
        assertEquals(3, e.getValue().size());
        // The ability list's suggestion count includes an ability registered during the test.
        Abilities.register("cfgtestability");
        entry("Mold Breaker Like Ablilities");
        click("Edit (3)");
        assertNotNull(frame().findText("Ability (" + Abilities.all().size() + ")"));
        click("Cancel");
        click("Save & Quit");
        assertArrayEquals(new String[] {"charmander", "geodude", "Pikachu"}, cc().always_aggro);
    }

    @Test
    void platformTargetsAreFixedPerPart() {
        // Each loader's PlatformMethods reports its own fixed target name.
        assertEquals("neoforge", architectury_inject_fightorflight_common_b27328d6f9624693971978004bd277bb_e1020435d7d60caa5953818bf6e9f568d102b79a4984907bed2640eddc3c0845fightorflight0114devjar.PlatformMethods.getCurrentTarget());
        assertEquals("fabric", architectury_inject_fightorflight_common_bd57cf1a552548549719cf3c7bcc8837_0a8303512256659ed6ffe7e1e2e4308e5a6a687524744cf9c277196ec9d29c29fightorflight0108devjar.PlatformMethods.getCurrentTarget());
    }
}
