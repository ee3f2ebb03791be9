/*
 * Exercises the mod's combat outside Cobblemon battles: the damage, kill and move-used events and
 * their payloads, the kill-cause precedence, sent-out and wild Pokémon chasing and hitting targets
 * with their moves, stuck-path handling, and defending the owner. Tests set a Pokémon's current
 * move and command through `PokemonInterface`, place targets such as zombies at chosen x positions
 * and advance the game with `TestGame.tick`. Event listeners are gathered in `subs` and
 * unsubscribed after each test so they cannot see events from later tests.
 */
package me.symelin.fightorflight;

import static me.symelin.fightorflight.api.events.FOFKillCause.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.reactive.EventObservable;
import com.cobblemon.mod.common.api.reactive.ObservableSubscription;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import me.symelin.fightorflight.api.events.*;
import me.symelin.fightorflight.autobattle.AutoBattleManager;
import me.symelin.fightorflight.entity.ai.navigation.NavigationHelper;
import me.symelin.fightorflight.utils.PokemonUtils;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J5, J6, J11, J12: damage and kill events, move-used event, the fight, owner defence. */
class CombatTest {
    /**
     * An item registered under a test namespace and given to Pokémon as a held item; the tests
     * expect it to lock the Pokémon into the move it used.
     */
    static final Item CHOICE_BAND = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("tcombat", "choice_band"), new Item(new Item.Properties()));
    /**
     * Subscriptions made by `on` during one test; `unsubscribe` drops them after the test.
     */
    final List<ObservableSubscription<?>> subs = new ArrayList<>();

    @BeforeEach
    void reset() {
        TestGame.reset();
    }

    @AfterEach
    void unsubscribe() {
        subs.forEach(ObservableSubscription::unsubscribe);
    }

    <T> void on(EventObservable<T> o, Consumer<T> c) {
        subs.add(o.subscribe(c));
    }

    static Zombie zombie(double x) {
        Zombie z = new Zombie(TestGame.LEVEL);
        z.setPos(x, 0, 0);
        TestGame.LEVEL.addFreshEntity(z);
        return z;
    }

    static DamageSource by(PokemonEntity mon) {
        return mon.damageSources().mobAttack(mon);
    }

    /**
     * Makes the Pokémon's first move its current move and sets its command; tests pass null for no
     * order and keep the returned Move to check its PP.
     */
    static Move fight(PokemonEntity mon, String command) {
        Move move = mon.getPokemon().getMoveSet().get(0);
        ((PokemonInterface) mon).setCurrentMove(move);
        ((PokemonInterface) mon).setCommand(command);
        return move;
    }

    @Test
    void damageThenLethalHitFireEventsOnlyOutsideBattle() {
        PokemonEntity mon = TestGame.sentOut("Pikachu", 20, 0);
        Zombie z = zombie(2);
        List<Object> log = new ArrayList<>();
        on(FightOrFlightEvents.POKEMON_DAMAGE_DEALT, log::add);
        on(FightOrFlightEvents.POKEMON_KILL_PROACTIVE, e -> log.add("proactive"));
        on(FightOrFlightEvents.POKEMON_KILL_ANY, log::add);
        // The non-lethal hit logs only a damage event: 5 damage, cause PROACTIVE, not killing, and
        // the owner is the test player.
        assertTrue(z.hurt(by(mon), 5));
        FOFDamageDealtEvent d = (FOFDamageDealtEvent) log.get(0);
        assertEquals(List.of(mon, z, 5F, PROACTIVE, false, TestGame.PLAYER),
                List.of(d.attacker, d.victim, d.damage, d.cause, d.killing, d.ownerPlayer));
        z.hurt(by(mon), 30);
        // The lethal hit adds three entries in this order: killing damage, then the proactive
        // kill, then the any-kill event.
        assertEquals(4, log.size());
        assertTrue(((FOFDamageDealtEvent) log.get(1)).killing);
        assertEquals("proactive", log.get(2));
        FOFKillEvent k = (FOFKillEvent) log.get(3);
        assertEquals(List.of(z, 30F, TestGame.PLAYER), List.of(k.victim, k.lethalDamage, k.ownerPlayer));

        // A generic damage source, a zombie in another Level, and a hit while the attacker has a
        // battle id all add nothing, so the log stays at 4.
        Zombie other = zombie(3);
        other.hurt(TestGame.LEVEL.damageSources().generic(), 1);
        new Zombie(new Level(true)).hurt(by(mon), 1);
        mon.setBattleId(UUID.randomUUID());
        other.hurt(by(mon), 30);
        assertEquals(4, log.size());
    }

    @Test
    void killCauseFollowsCommandedOwnerSelfAutoBattleProactive() {
        PokemonEntity mon = TestGame.sentOut("Pikachu", 20, 0);
        PokemonEntity wild = TestGame.wild("Geodude", 20, 2);
        Zombie offender = zombie(4);
        PokemonInterface in = (PokemonInterface) mon;
        // Every trigger is set at once to show the precedence: a command beats owner defence,
        // which beats self defence, which beats auto-battle, which beats proactive.
        in.setCommand("ATTACK");
        in.setOwnerLastHurt(offender, mon.tickCount);
        mon.getBrain().setMemory(MemoryModuleType.HURT_BY_ENTITY, wild);
        in.getAutoBattleSettings().setEnabled(true);
        assertEquals(COMMANDED, FOFKillCauseResolver.resolveCause(mon, wild));
        in.setCommand("NOCMD");
        assertEquals(DEFEND_OWNER, FOFKillCauseResolver.resolveCause(mon, wild));
        // The owner-hurt record still counts 199 ticks later but not at 200; a tick in the future
        // and a discarded offender also fall through to DEFEND_SELF.
        in.setOwnerLastHurt(offender, mon.tickCount - 199);
        assertEquals(DEFEND_OWNER, FOFKillCauseResolver.resolveCause(mon, wild));
        in.setOwnerLastHurt(offender, mon.tickCount - 200);
        assertEquals(DEFEND_SELF, FOFKillCauseResolver.resolveCause(mon, wild));
        in.setOwnerLastHurt(offender, mon.tickCount + 1);
        assertEquals(DEFEND_SELF, FOFKillCauseResolver.resolveCause(mon, wild));
        in.setOwnerLastHurt(offender, mon.tickCount);
        offender.discard();
        assertEquals(DEFEND_SELF, FOFKillCauseResolver.resolveCause(mon, wild));
        mon.getBrain().eraseMemory(MemoryModuleType.HURT_BY_ENTITY);
        // With no hurt memory, enabled auto-battle gives AUTOBATTLE only for a wild target; a
        // sent-out Pokémon or a zombie is PROACTIVE, as is the wild one once auto-battle is off.
        assertEquals(AUTOBATTLE, FOFKillCauseResolver.resolveCause(mon, wild));
        assertEquals(PROACTIVE, FOFKillCauseResolver.resolveCause(mon, TestGame.sentOut("Charmander", 20, 5)));
        assertEquals(PROACTIVE, FOFKillCauseResolver.resolveCause(mon, zombie(6)));
        in.getAutoBattleSettings().setEnabled(false);
        assertEquals(PROACTIVE, FOFKillCauseResolver.resolveCause(mon, wild));
    }

    @Test
    void usingAMoveFiresMoveUsedWithNameTargetCauseOwner() {
        PokemonEntity mon = TestGame.sentOut("Pikachu", 20, 0, "tackle");
        Zombie z = zombie(1.5);
        fight(mon, "ATTACK");
        mon.setTarget(z);
        List<FOFMoveUsedEvent> used = new ArrayList<>();
        on(FightOrFlightEvents.POKEMON_MOVE_USED, used::add);
        TestGame.tick(1);
        FOFMoveUsedEvent e = used.get(0);
        assertEquals(List.of(mon, "tackle", z, COMMANDED, TestGame.PLAYER),
                List.of(e.attacker, e.moveName, e.target, e.cause, e.ownerPlayer));
        // No held item, so no move gets choice-locked.
        assertNull(((PokemonInterface) mon).getChoiceLockedMove());
    }

    @Test
    void sentOutPokemonWalksToTargetAndHitsWithItsMove() {
        PokemonEntity mon = TestGame.sentOut("Pikachu", 20, 0, "tackle");
        mon.getPokemon().swapHeldItem(new ItemStack(CHOICE_BAND));
        Move tackle = fight(mon, null);
        Zombie z = zombie(8);
        mon.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, z);
        // After 2 ticks the Pokémon has moved toward the zombie at x 8 but not yet hit it.
        TestGame.tick(2);
        assertTrue(mon.getX() > 0);
        assertEquals(20F, z.getHealth());
        TestGame.tick(30);
        float hit = z.getHealth();
        assertTrue(hit < 20F);
        // One hit costs one PP, and the held choice item locks the move by name.
        assertEquals(34, tackle.getCurrentPp());
        assertEquals("tackle", ((PokemonInterface) mon).getChoiceLockedMove());
        // No second hit lands within the next 10 ticks, but one does within the following 60,
        // costing another PP.
        TestGame.tick(10);
        assertEquals(hit, z.getHealth());
        TestGame.tick(60);
        assertTrue(z.getHealth() < hit);
        assertEquals(33, tackle.getCurrentPp());
    }

    @Test
    void specialMoveHitsFromAfarCappedForPlayersAndStruggleWithoutPp() {
        PokemonEntity wild = TestGame.wild("Pikachu", 50, 10, "thunderbolt");
        Move bolt = fight(wild, null);
        wild.setTarget(TestGame.PLAYER);
        List<FOFMoveUsedEvent> used = new ArrayList<>();
        on(FightOrFlightEvents.POKEMON_MOVE_USED, used::add);
        TestGame.tick(1);
        // The special move hits the player from x 10 without the wild Pokémon moving; the damage
        // equals the configured player cap, and the event has no owner player because the attacker
        // is wild.
        assertEquals(10, wild.getX());
        assertEquals(20F - CobblemonFightOrFlight.commonConfig().maximum_ranged_attack_damage_player, TestGame.PLAYER.getHealth());
        assertEquals(14, bolt.getCurrentPp());
        assertNull(used.get(0).ownerPlayer);

        PokemonEntity mon = TestGame.wild("Pikachu", 20, 20, "tackle", "growl");
        // With the first move at 0 PP the Pokémon uses struggle instead; the PP stays at 0 and
        // struggle is not choice-locked.
        fight(mon, null).setCurrentPp(0);
        mon.getPokemon().swapHeldItem(new ItemStack(CHOICE_BAND));
        Zombie z = zombie(21);
        mon.setTarget(z);
        TestGame.tick(1);
        assertEquals("struggle", used.get(1).moveName);
        assertTrue(z.getHealth() < 20F);
        assertEquals(0, mon.getPokemon().getMoveSet().get(0).getCurrentPp());
        assertNull(((PokemonInterface) mon).getChoiceLockedMove());
    }

    @Test
    void stuckAttackerSidestepsThenBlacklistsAndDropsTarget() {
        PokemonEntity mon = TestGame.sentOut("Pikachu", 20, 0, "tackle");
        // With no AI the Pokémon cannot move, so it counts as stuck while chasing.
        mon.setNoAi(true);
        fight(mon, null);
        Zombie z = zombie(10);
        mon.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, z);
        // After STUCK_TICKS_LIGHT the walk target is still the zombie; one tick later it sidesteps
        // by PERP_OFFSET_BLOCKS along z, across the x-axis line to the target.
        TestGame.tick(NavigationHelper.STUCK_TICKS_LIGHT);
        assertEquals(z.position(), walkTarget(mon));
        TestGame.tick(1);
        Vec3 side = walkTarget(mon);
        assertEquals(NavigationHelper.PERP_OFFSET_BLOCKS, Math.abs(side.z));
        // The sidestep target is held for the next two ticks rather than recomputed.
        for (int i = 0; i < 2; i++) {
            TestGame.tick(1);
            assertEquals(side, walkTarget(mon));
        }
        assertSame(z, PokemonUtils.getTarget(mon));
        // Once STUCK_TICKS_HEAVY is reached the target is dropped, marked unreachable and the walk
        // target cleared, with the zombie never hit.
        TestGame.tick(NavigationHelper.STUCK_TICKS_HEAVY - NavigationHelper.STUCK_TICKS_LIGHT);
        assertNull(PokemonUtils.getTarget(mon));
        assertTrue(NavigationHelper.isMarkedUnreachable(mon, z));
        assertFalse(mon.getBrain().hasMemoryValue(MemoryModuleType.WALK_TARGET));
        assertEquals(20F, z.getHealth());
    }

    static Vec3 walkTarget(PokemonEntity mon) {
        return mon.getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElseThrow().getTarget().currentPosition();
    }

    @Test
    void mobHurtingOwnerBecomesTargetAndLocksAutoBattle() {
        PokemonEntity mon = TestGame.sentOut("Pikachu", 20, 2, "tackle");
        PokemonInterface in = (PokemonInterface) mon;
        PokemonEntity wild = TestGame.wild("Pikachu", 20, 4);
        Zombie offender = zombie(-3);
        // Invulnerability keeps the offender alive while targeting is checked before the kill.
        offender.setInvulnerable(true);
        TestGame.tick(1);
        TestGame.PLAYER.hurt(offender.damageSources().mobAttack(offender), 2);
        // Auto-battle is turned on only after the owner is hurt, to show that owner defence wins
        // over it.
        in.getAutoBattleSettings().setEnabled(true);
        TestGame.tick(1);
        int tick = mon.tickCount;
        assertSame(offender, in.getOwnerLastHurt());
        assertEquals(tick, in.getOwnerLastHurtTick());
        assertSame(offender, mon.getTarget());
        // Twenty ticks later the offender is still the target and the recorded hurt tick is
        // unchanged.
        TestGame.tick(20);
        assertSame(offender, PokemonUtils.getTarget(mon));
        assertEquals(tick, in.getOwnerLastHurtTick());

        List<FOFKillEvent> kills = new ArrayList<>();
        List<FOFMoveUsedEvent> used = new ArrayList<>();
        on(FightOrFlightEvents.POKEMON_KILL_DEFEND_OWNER, kills::add);
        on(FightOrFlightEvents.POKEMON_MOVE_USED, used::add);
        offender.setInvulnerable(false);
        // At 1 health, the next hit kills, which fires a DEFEND_OWNER kill using tackle.
        offender.setHealth(1);
        TestGame.tick(80);
        assertSame(offender, kills.get(0).victim);
        assertEquals("tackle", used.get(0).moveName);

        // With the offender dead, the next auto-battle scan picks the wild Pokémon as the target.
        TestGame.tick(AutoBattleManager.SCAN_INTERVAL_TICKS);
        assertSame(wild, PokemonUtils.getTarget(mon));
    }
}
