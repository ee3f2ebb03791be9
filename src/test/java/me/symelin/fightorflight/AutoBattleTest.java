/*
 * Covers the auto-battle pieces in the TestGame world: player AFK tracking, scanning and the
 * target filter, move selection, the AFK freeze states and the settings stored on a Pokemon. The
 * static block registers two test moves once per class load. setUp resets the world and swings the
 * player's arm, so the AFK clock starts from the reset. The helpers build an enabled fighter, a
 * 1000-health wild Pokemon that outlasts fights, and a one-line move pick.
 */
package me.symelin.fightorflight;

import static me.symelin.fightorflight.TestGame.*;
import static me.symelin.fightorflight.autobattle.AutoBattleTargetFilter.isValidTarget;
import static me.symelin.fightorflight.utils.PlayerActivityTracker.isAfk;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.symelin.fightorflight.autobattle.AutoBattleManager;
import me.symelin.fightorflight.autobattle.AutoBattleManager.FreezeState;
import me.symelin.fightorflight.autobattle.AutoBattleMoveSelector;
import me.symelin.fightorflight.autobattle.AutoBattleSettings;
import me.symelin.fightorflight.entity.ai.navigation.NavigationHelper;
import me.symelin.fightorflight.utils.PokemonUtils;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J7 activity/AFK, J8 targeting, J9 move choice, J10 AFK freeze, J13 settings persistence, J23 hasAnyEnabledInParty. */
class AutoBattleTest {
    static {
        // A Normal physical move and a Water special move for the scoring test; against Fire-type
        // Charmander only abt_surf is super effective.
        Moves.register(new MoveTemplate("abt_slam", ElementalTypes.NORMAL, DamageCategories.PHYSICAL, 100, 100, 10));
        Moves.register(new MoveTemplate("abt_surf", ElementalTypes.WATER, DamageCategories.SPECIAL, 57, 100, 10));
    }

    @BeforeEach
    void setUp() {
        reset();
        PLAYER.swing(InteractionHand.MAIN_HAND);
    }

    static AutoBattleSettings on() {
        AutoBattleSettings s = new AutoBattleSettings();
        s.setEnabled(true);
        return s;
    }

    static PokemonEntity fighter(double x, String... moves) {
        PokemonEntity e = sentOut("Pikachu", 50, x, moves);
        // The enabled settings are saved onto the Pokemon itself, where the auto-battle code reads
        // them.
        on().saveToPokemon(e.getPokemon());
        return e;
    }

    static PokemonEntity tough(String species, double x) {
        PokemonEntity w = wild(species, 50, x);
        w.setMaxHealth(1000);
        w.setHealth(1000);
        return w;
    }

    static String pick(PokemonEntity a, PokemonEntity t, AutoBattleSettings s) {
        return AutoBattleMoveSelector.pickBestMove(a, t, s).getName();
    }

    @Test
    void tickAndSwingDriveAfk() {
        PLAYER.setPos(1, 0, 0);
        tick(20);
        assertFalse(isAfk(PLAYER, 1));
        tick(1);
        assertTrue(isAfk(PLAYER, 1));
        // A swing counts at once, with no tick needed.
        PLAYER.swing(InteractionHand.OFF_HAND);
        assertFalse(isAfk(PLAYER, 1));
        tick(20);
        assertTrue(isAfk(PLAYER, 1));
        // Turning alone counts as activity too; the last line undoes the turn.
        PLAYER.setYRot(PLAYER.getYRot() + 90);
        tick(1);
        assertFalse(isAfk(PLAYER, 1));
        PLAYER.setYRot(PLAYER.getYRot() - 90);
    }

    @Test
    void scanTargetsNearestValidWild() {
        PokemonEntity e = fighter(0, "thunderbolt");
        wild("Charmander", 50, 2).getPokemon().setShiny(true);
        PokemonEntity near = wild("Charmander", 50, 4);
        wild("Charmander", 50, 8);
        tick(AutoBattleManager.SCAN_INTERVAL_TICKS - 1);
        assertNull(e.getTarget());
        tick(1);
        assertSame(near, e.getTarget());
        assertSame(near, PokemonUtils.getTarget(e));
    }

    @Test
    void filterLevelRules() {
        PokemonEntity a = sentOut("Pikachu", 50, 0);
        Pokemon c = wild("Charmander", 50, 3).getPokemon();
        AutoBattleSettings s = on();
        c.setLevel(55);
        assertTrue(isValidTarget(a, c.getEntity(), s));
        c.setLevel(56);
        assertFalse(isValidTarget(a, c.getEntity(), s));
        c.setLevel(20);
        assertTrue(isValidTarget(a, c.getEntity(), s));
        c.setLevel(19);
        assertFalse(isValidTarget(a, c.getEntity(), s));
        s.setMaxLevelAbove(100);
        s.setAbsoluteLevelCap(60);
        c.setLevel(60);
        assertTrue(isValidTarget(a, c.getEntity(), s));
        c.setLevel(61);
        assertFalse(isValidTarget(a, c.getEntity(), s));
    }

    @Test
    void filterRadiusBattlingUnreachableOwned() {
        PokemonEntity a = sentOut("Pikachu", 50, 0);
        PokemonEntity c = wild("Charmander", 50, 4);
        AutoBattleSettings s = on();
        // The radius is inclusive: a target 4 blocks away passes and one at 5 fails. A target with
        // a battle id is refused.
        s.setRadius(4);
        assertTrue(isValidTarget(a, c, s));
        c.setPos(5, 0, 0);
        assertFalse(isValidTarget(a, c, s));
        c.setPos(3, 0, 0);
        c.setBattleId(UUID.randomUUID());
        assertFalse(isValidTarget(a, c, s));
        c.setBattleId(null);
        // Once a has marked the target unreachable, it is refused, with another Pokemon's mark
        // present as well.
        NavigationHelper.markUnreachable(a, c);
        PokemonEntity old = sentOut("Geodude", 50, 1);
        old.tickCount = 1000;
        NavigationHelper.markUnreachable(old, c);
        assertFalse(isValidTarget(a, c, s));
        // A sent-out Charmander is refused.
        assertFalse(isValidTarget(a, sentOut("Charmander", 50, 2), s));
    }

    @Test
    void filterShinyAspectsSpecies() {
        PokemonEntity a = sentOut("Pikachu", 50, 0);
        PokemonEntity c = wild("Charmander", 50, 3);
        AutoBattleSettings s = on();
        // Shiny and Alpha targets pass only once their exclusions are turned off. A species list
        // blocks its species until whitelist mode is on; then only listed species pass, so geodude
        // alone rejects Charmander.
        c.getPokemon().setShiny(true);
        assertFalse(isValidTarget(a, c, s));
        s.setExcludeShinies(false);
        assertTrue(isValidTarget(a, c, s));
        c.getPokemon().getAspects().add("Alpha");
        assertFalse(isValidTarget(a, c, s));
        s.setExcludeBossAlpha(false);
        assertTrue(isValidTarget(a, c, s));
        s.setSpeciesList(List.of("Charmander"));
        assertFalse(isValidTarget(a, c, s));
        s.setWhitelistMode(true);
        assertTrue(isValidTarget(a, c, s));
        s.setSpeciesList(List.of("geodude"));
        assertFalse(isValidTarget(a, c, s));
    }

    @Test
    void lowHpDropsWildTarget() {
        PokemonEntity e = fighter(0, "thunderbolt");
        PokemonEntity w = tough("Charmander", 5);
        tick(5);
        assertSame(w, e.getTarget());
        // Dropping the fighter to 5 health makes it give up its wild target within five ticks.
        e.setHealth(5);
        tick(5);
        assertNull(PokemonUtils.getTarget(e));
    }

    @Test
    void ownerDefenceLockLeavesTargetingAlone() {
        PokemonEntity e = fighter(0, "thunderbolt");
        wild("Charmander", 50, 3);
        Zombie z = new Zombie(LEVEL);
        z.setPos(12, 0, 0);
        LEVEL.addFreshEntity(z);
        // When a zombie hurts the owner, the fighter targets it, even though a wild Pokemon is
        // much closer.
        PLAYER.hurt(LEVEL.damageSources().mobAttack(z), 1);
        tick(5);
        assertSame(z, PokemonUtils.getTarget(e));
    }

    @Test
    void decisionStoresBestMove() {
        PokemonEntity e = fighter(0, "thunderbolt", "tackle");
        // Thunderbolt is Electric and Geodude is part Ground, against which Electric has no
        // effect, so tackle is stored.
        tough("Geodude", 3);
        tick(5);
        assertEquals("tackle", ((PokemonInterface) e).getCurrentMove().getName());
    }

    @Test
    void scoringSeBonusAndSelfDebuffPenalty() {
        PokemonEntity a = wild("Pikachu", 50, 0, "abt_slam", "abt_surf", "closecombat");
        PokemonEntity t = wild("Charmander", 50, 3);
        AutoBattleSettings s = on();
        // With the super-effective preference on, abt_surf wins. With it off, abt_slam wins, and
        // closecombat, a self-debuff move, does not.
        assertEquals("abt_surf", pick(a, t, s));
        s.setPreferSuperEffective(false);
        assertEquals("abt_slam", pick(a, t, s));
    }

    @Test
    void preferredSlotTiebreakAndAlwaysPreferred() {
        PokemonEntity a = wild("Pikachu", 50, 0, "tackle", "tackle");
        PokemonEntity t = wild("Charmander", 50, 3);
        AutoBattleSettings s = on();
        // Two equal tackles tie. Slot 0 wins by default, and once preferred slot 1 is set it
        // breaks the tie.
        assertSame(a.getPokemon().getMoveSet().get(0), AutoBattleMoveSelector.pickBestMove(a, t, s));
        s.setPreferredMoveSlot(1);
        assertSame(a.getPokemon().getMoveSet().get(1), AutoBattleMoveSelector.pickBestMove(a, t, s));
        PokemonEntity b = wild("Pikachu", 50, 0, "thunderbolt", "tackle", "growl");
        // Without alwaysUsePreferred, the best scorer, thunderbolt, beats the preferred tackle.
        // With it, the preferred slot is used, but a preferred status move (growl in slot 2) falls
        // back to the best move.
        assertEquals("thunderbolt", pick(b, t, s));
        s.setAlwaysUsePreferred(true);
        assertEquals("tackle", pick(b, t, s));
        s.setPreferredMoveSlot(2);
        assertEquals("thunderbolt", pick(b, t, s));
    }

    @Test
    void choiceLockAndStruggleFallbacks() {
        PokemonEntity a = wild("Pikachu", 50, 0, "thunderbolt", "tackle");
        PokemonEntity t = wild("Charmander", 50, 3);
        AutoBattleSettings s = on();
        ((PokemonInterface) a).setChoiceLockedMove("tackle");
        assertEquals("tackle", pick(a, t, s));
        a.getPokemon().getMoveSet().get(1).setCurrentPp(0);
        assertEquals("struggle", pick(a, t, s));
        ((PokemonInterface) a).setChoiceLockedMove(null);
        // When the damaging moves are out of PP, or only a status move is known, struggle is
        // picked.
        a.getPokemon().getMoveSet().get(0).setCurrentPp(0);
        assertEquals("struggle", pick(wild("Pikachu", 50, 0, "growl"), t, s));
        assertEquals("struggle", pick(a, t, s));
        PokemonEntity g = wild("Geodude", 50, 3);
        PokemonEntity b = wild("Pikachu", 50, 0, "thunderbolt");
        // Against an immune target thunderbolt is still picked unless allowStruggleOnImmune is
        // set.
        assertEquals("thunderbolt", pick(b, g, s));
        s.setAllowStruggleOnImmune(true);
        assertEquals("struggle", pick(b, g, s));
    }

    @SuppressWarnings("unchecked")
    static FreezeState state(PokemonEntity e) throws Exception {
        // FREEZE is private in AutoBattleManager, so it is read by reflection; a Pokemon with no
        // entry counts as NORMAL.
        Field f = AutoBattleManager.class.getDeclaredField("FREEZE");
        f.setAccessible(true);
        return ((Map<UUID, FreezeState>) f.get(null)).getOrDefault(e.getUUID(), FreezeState.NORMAL);
    }

    @Test
    void afkFreezeFinishesReturnsIdlesAndResumes() throws Exception {
        int old = CobblemonFightOrFlight.commonConfig().autobattle_afk_freeze_seconds;
        // A 1-second freeze threshold; the finally block restores the old value.
        CobblemonFightOrFlight.commonConfig().autobattle_afk_freeze_seconds = 1;
        try {
            PokemonEntity e = fighter(10, "tackle");
            PokemonEntity w = tough("Charmander", 12);
            // The player is AFK by now, so the fighter finishes its current target instead of
            // stopping.
            tick(30);
            assertEquals(FreezeState.FINISHING, state(e));
            assertSame(w, e.getTarget());
            w.discard();
            // With the target gone, the fighter returns to the owner and then idles within 4
            // blocks (distance squared 16).
            tick(5);
            assertEquals(FreezeState.RETURNING, state(e));
            tick(40);
            assertEquals(FreezeState.IDLE, state(e));
            assertTrue(e.distanceToSqr(PLAYER) <= 16);
            PokemonEntity w2 = tough("Charmander", 6);
            // While the fighter idles, the new wild Pokemon at 6 is ignored. A swing ends the
            // freeze and the fighter attacks it.
            tick(10);
            assertNull(PokemonUtils.getTarget(e));
            PLAYER.swing(InteractionHand.MAIN_HAND);
            tick(5);
            assertEquals(FreezeState.NORMAL, state(e));
            assertSame(w2, e.getTarget());
        } finally {
            CobblemonFightOrFlight.commonConfig().autobattle_afk_freeze_seconds = old;
        }
    }

    /**
     * Every setting in one list, so two settings objects compare in a single assertEquals.
     */
    static List<Object> values(AutoBattleSettings s) {
        return List.of(s.enabled(), s.radius(), s.maxLevelAbove(), s.maxLevelBelow(), s.absoluteLevelCap(),
                s.hpThreshold(), s.excludeShinies(), s.excludeBossAlpha(), s.whitelistMode(), s.speciesList(),
                s.preferSuperEffective(), s.allowStruggleOnImmune(), s.preferredMoveSlot(), s.alwaysUsePreferred());
    }

    @Test
    void settingsRoundTripAndDefaults() {
        Pokemon p = pokemon("Pikachu", 5);
        AutoBattleSettings s = on(), l = new AutoBattleSettings();
        // Loading from a Pokemon with nothing saved returns false.
        assertFalse(l.loadFromPokemon(p));
        s.setRadius(30);
        s.setMaxLevelAbove(2);
        s.setMaxLevelBelow(3);
        s.setAbsoluteLevelCap(40);
        s.setHpThreshold(0.5f);
        s.setExcludeShinies(false);
        s.setExcludeBossAlpha(false);
        s.setWhitelistMode(true);
        s.setSpeciesList(List.of(" Geodude"));
        s.setPreferSuperEffective(false);
        s.setAllowStruggleOnImmune(true);
        s.setPreferredMoveSlot(2);
        s.setAlwaysUsePreferred(true);
        s.saveToPokemon(p);
        assertTrue(p.getPersistentData().contains(AutoBattleSettings.PERSISTENT_DATA_KEY));
        assertTrue(l.loadFromPokemon(p));
        assertEquals(values(s), values(l));
        // Species names come back trimmed and lowercased: " Geodude" loads as "geodude".
        assertEquals(List.of("geodude"), l.speciesList());
        // An empty tag resets every value to its default.
        l.loadFromNBT(new CompoundTag());
        assertEquals(values(new AutoBattleSettings()), values(l));
        assertEquals(AutoBattleSettings.DEFAULT_RADIUS, l.radius());
    }

    @Test
    void hasAnyEnabledInParty() {
        Pokemon a = pokemon("Pikachu", 5), b = pokemon("Geodude", 5);
        Cobblemon.INSTANCE.getStorage().getParty(PLAYER).add(a);
        Cobblemon.INSTANCE.getStorage().getParty(PLAYER).add(b);
        assertFalse(AutoBattleSettings.hasAnyEnabledInParty(PLAYER));
        // Saved settings count only when enabled, and a null player gives false.
        new AutoBattleSettings().saveToPokemon(a);
        assertFalse(AutoBattleSettings.hasAnyEnabledInParty(PLAYER));
        on().saveToPokemon(b);
        assertTrue(AutoBattleSettings.hasAnyEnabledInParty(PLAYER));
        assertFalse(AutoBattleSettings.hasAnyEnabledInParty(null));
    }
}
