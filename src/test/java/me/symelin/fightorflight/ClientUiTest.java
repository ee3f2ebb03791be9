/*
 * Drives the client screens for per-Pokémon auto-battle settings and the party-send key through
 * simulated clicks, rendering and key presses, then checks what was stored on the Pokémon, cached
 * on the client and sent to the server. Each test starts from a reset game and an empty client
 * cache. Clicks target fixed screen coordinates, and each assertion confirms the expected screen
 * or label actually appeared. The helpers `press` and `aim` share the single client player, so
 * `tearDown` puts it back at the origin.
 */
package me.symelin.fightorflight;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonNetwork;
import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.client.keybind.keybinds.PartySendBinding;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.net.messages.server.BattleChallengePacket;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

import me.symelin.fightorflight.autobattle.AutoBattleSettings;
import me.symelin.fightorflight.client.autobattle.AutoBattleClientCache;
import me.symelin.fightorflight.client.autobattle.AutoBattleSettingsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J14, J16 (read side), J17: summary buttons, settings screen, toggle label, extended-aim challenge. */
class ClientUiTest {
    static final Minecraft MC = Minecraft.getInstance();

    @BeforeEach
    void setUp() {
        TestGame.reset();
        AutoBattleClientCache.clear();
    }

    /**
     * `aim` moves and turns the shared client player; resetting here makes every later test start
     * at the origin facing yaw 0.
     */
    @AfterEach
    void tearDown() {
        MC.player.setPos(0, 0, 0);
        MC.player.setYRot(0);
    }

    static Pokemon member(String species) {
        Pokemon p = TestGame.pokemon(species, 20);
        Cobblemon.INSTANCE.getStorage().getParty(TestGame.PLAYER).add(p);
        return p;
    }

    /**
     * Settings are persisted under this compound in the Pokémon's persistent data; a missing
     * compound or key reads as false or 0 in the asserts below.
     */
    static CompoundTag stored(Pokemon p) {
        return p.getPersistentData().getCompound("FOFAutoBattle");
    }

    static AutoBattleSettings settings(boolean on, int radius) {
        AutoBattleSettings s = new AutoBattleSettings();
        s.setEnabled(on);
        s.setRadius(radius);
        return s;
    }

    static void click(double x, double y) {
        MC.screen.click(x, y);
    }

    static boolean shows(String text) {
        return MC.renderScreen(0, 0).findText(text) != null;
    }

    @Test
    void settingsFromSummarySaveStoresOnServerAndReturns() {
        Pokemon p = member("Pikachu");
        Summary summary = new Summary(List.of(p), 0);
        MC.setScreen(summary);
        GuiGraphics g = MC.renderScreen(0, 0);
        // The Auto-battle button sits above the ON/OFF toggle label, which is why the clicks at y
        // 206 and y 226 below reach them.
        assertTrue(g.findText("Auto-battle").y() > 200 && g.findText("Auto: OFF").y() > 220);
        click(50, 206);
        assertInstanceOf(AutoBattleSettingsScreen.class, MC.screen);
        // These clicks edit the form before the move cycle; the slider click lands 53% along a
        // 272-pixel track starting at x 77, which produces the HpThreshold of 0.53 asserted below.
        click(75, 38);
        click(213, 65);
        click(77 + 272 * 0.53, 90);
        click(75, 198);
        // The preferred-move button cycles slot 1 to slot 4, then none, then wraps; six presses
        // end on slot 1, which is stored zero-based as PreferredSlot 0.
        for (String label : new String[] {"slot 1", "slot 2", "slot 3", "slot 4", "none", "slot 1"}) {
            click(100, 308);
            assertTrue(shows("Preferred move: " + label), label);
        }
        // Save writes the settings onto the Pokémon and returns to the same Summary instance, not
        // a new one.
        click(100, 370);
        assertSame(summary, MC.screen);
        CompoundTag t = stored(p);
        assertTrue(t.getBoolean("Enabled"));
        assertFalse(t.getBoolean("ExclShiny"));
        assertEquals(26, t.getInt("Radius"));
        assertEquals(0.53f, t.getFloat("HpThreshold"), 1e-6);
        assertEquals(0, t.getInt("PreferredSlot"));
    }

    @Test
    void cancelAndEscapeReturnWithoutSendingAndScreenShowsStoredValues() {
        Pokemon p = member("Pikachu");
        AutoBattleSettings s = settings(false, 30);
        s.setHpThreshold(0.53f);
        s.saveToPokemon(p);
        Summary summary = new Summary(List.of(p), 0);
        MC.setScreen(summary);
        click(50, 206);
        click(75, 38);
        click(220, 370);
        assertSame(summary, MC.screen);
        click(50, 206);
        click(75, 38);
        // Key code 256 is GLFW escape, the second way of leaving without saving.
        MC.screen.keyPressed(256, 0, 0);
        assertSame(summary, MC.screen);
        // Neither Cancel nor escape wrote to the Pokémon or filled the client cache.
        assertFalse(stored(p).getBoolean("Enabled"));
        assertFalse(AutoBattleClientCache.has(p.getUuid()));
        // Reopening fills the form from the stored values, so the 0.53 threshold shows as "HP %:
        // 53".
        click(50, 206);
        assertTrue(shows("Search radius: 30"));
        assertTrue(shows("HP %: 53"));
    }

    @Test
    void toggleFlipsCachesSendsAndLabelFollowsSelectionReadingCacheFirst() {
        Pokemon a = member("Pikachu");
        Pokemon b = member("Geodude");
        // `b` stores off with radius 20 but is cached as on with radius 40; the label and form
        // showing ON and 40 prove the cache is read before stored data.
        settings(false, 20).saveToPokemon(b);
        AutoBattleClientCache.put(b.getUuid(), settings(true, 40).saveToNBT());
        MC.setScreen(new Summary(List.of(a, b), 0));
        // The toggle flips `a` from OFF to ON and writes both its stored data and the cache.
        click(50, 226);
        assertTrue(shows("Auto: ON"));
        assertTrue(stored(a).getBoolean("Enabled"));
        assertTrue(AutoBattleClientCache.loadInto(a.getUuid(), new AutoBattleSettings()).enabled());
        // Selects the second party member, `b`.
        click(60, 63);
        assertTrue(shows("Auto: ON"));
        click(50, 206);
        assertTrue(shows("Search radius: 40"));
        click(100, 370);
        assertTrue(stored(b).getBoolean("Enabled"));
        assertTrue(shows("Auto: ON"), "label after Save");
    }

    /**
     * Returns -1 when the key fell back to a normal interaction (the normal list grew and nothing
     * was sent); otherwise it requires exactly one challenge packet for `p` and returns the entity
     * it targets.
     */
    static int press(Pokemon p) {
        List<?> sent = CobblemonNetwork.SENT_TO_SERVER;
        List<Pokemon> normal = PartySendBinding.INSTANCE.normalInteractions;
        int n = sent.size(), k = normal.size();
        PartySendBinding.INSTANCE.checkForTargetInteractions(MC.player, p);
        if (normal.size() > k) {
            assertEquals(n, sent.size());
            return -1;
        }
        assertEquals(n + 1, sent.size());
        BattleChallengePacket c = (BattleChallengePacket) sent.get(n);
        assertEquals(p.getUuid(), c.getSelectedPokemonId());
        return c.getTargetedEntityId();
    }

    /**
     * Minecraft yaw -90 faces +x, so wild Pokémon placed at positive x are in front of the player;
     * `p` gets auto-battle on with radius 16.
     */
    static Pokemon aim() {
        LocalPlayer me = MC.player;
        me.setPos(0, -1, 0);
        me.setYRot(-90);
        Pokemon p = member("Pikachu");
        settings(true, 16).saveToPokemon(p);
        return p;
    }

    @Test
    void partySendKeyChallengesWildInExtendedAim() {
        Pokemon p = aim();
        PokemonEntity wild = TestGame.wild("Geodude", 5, 10);
        // A sideways offset of 0.8 still counts as aimed at under the extended aim.
        wild.setPos(10, 0, 0.8);
        assertEquals(wild.getId(), press(p));
        assertTrue(wild.isBattling());
    }

    @Test
    void partySendKeyFallsBackToNormalInteraction() {
        Pokemon p = aim();
        // None of these three gives a challenge: one is at x 18, beyond the radius of 16; one is
        // behind at x -5; one is an owned, sent-out Pokémon.
        TestGame.wild("Geodude", 5, 18);
        TestGame.wild("Geodude", 5, -5);
        TestGame.sentOut("Charmander", 10, 3);
        assertEquals(-1, press(p));
        TestGame.wild("Geodude", 5, 12);
        // Of the two valid targets at x 12 and x 6, the nearer one is chosen.
        PokemonEntity near = TestGame.wild("Geodude", 5, 6);
        assertEquals(near.getId(), press(p));
        PokemonEntity close = TestGame.wild("Geodude", 5, 0.3);
        assertEquals(close.getId(), press(p));
        // Turning auto-battle off sends the key back to normal interaction, even with valid
        // targets ahead.
        settings(false, 16).saveToPokemon(p);
        assertEquals(-1, press(p));
    }
}
