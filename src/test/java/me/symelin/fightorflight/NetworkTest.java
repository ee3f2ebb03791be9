/*
 * Tests the mod's packets by sending them through NetworkManager, then checking the Pokemon's
 * saved data, the entity's live settings, the client cache, fired events and started battles. The
 * assertions come right after each send with no tick in between, so they rely on the send being
 * handled before it returns. Every test starts from TestGame.reset(), so entities, parties and PCs
 * from earlier tests are gone. Event subscriptions are dropped in finally blocks, so a failed
 * assertion does not leave a listener that would record events during later tests.
 */
package me.symelin.fightorflight;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.reactive.ObservableSubscription;
import com.cobblemon.mod.common.battles.BattleBuilder;
import com.cobblemon.mod.common.battles.PokemonBattle;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.symelin.fightorflight.api.events.FOFAutoBattleToggledEvent;
import me.symelin.fightorflight.api.events.FOFKillEvent;
import me.symelin.fightorflight.api.events.FightOrFlightEvents;
import me.symelin.fightorflight.autobattle.AutoBattleSettings;
import me.symelin.fightorflight.client.autobattle.AutoBattleClientCache;
import me.symelin.fightorflight.net.packet.*;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J15, J16, J18: the mod's packets through the network replacement. */
class NetworkTest {
    /**
     * A clean world is needed because exact counts, such as the two toggle events, would include
     * extra Pokemon left over from other tests.
     */
    @BeforeEach
    void setUp() {
        TestGame.reset();
    }

    /**
     * Reads the settings stored on the Pokemon itself. The assertTrue makes a Pokemon with nothing
     * saved fail the test instead of returning default settings.
     */
    private static AutoBattleSettings saved(Pokemon p) {
        AutoBattleSettings s = new AutoBattleSettings();
        assertTrue(s.loadFromPokemon(p));
        return s;
    }

    /**
     * Returns null when the client cache has no entry for the id, as the sync test checks first.
     */
    private static AutoBattleSettings cached(UUID id) {
        return AutoBattleClientCache.loadInto(id, new AutoBattleSettings());
    }

    /**
     * Only enabled and radius are set here; every other field keeps the AutoBattleSettings default
     * when it is serialized and sent the way the client sends it.
     */
    private static void update(UUID id, boolean enabled, int radius) {
        AutoBattleSettings s = new AutoBattleSettings();
        s.setEnabled(enabled);
        s.setRadius(radius);
        NetworkManager.sendToServer(new UpdateAutoBattleSettingsPacket(id, s.saveToNBT()));
    }

    @Test
    void updateSettingsIsAppliedSyncedAndAnnounced() {
        PokemonEntity pika = TestGame.sentOut("Pikachu", 20, 0);
        Pokemon pikachu = pika.getPokemon();
        PokemonEntity geo = TestGame.sentOut("Geodude", 20, 3);
        AutoBattleSettings on = new AutoBattleSettings();
        on.setEnabled(true);
        on.saveToPokemon(geo.getPokemon());
        assertTrue(((PokemonInterface) geo).getAutoBattleSettings().enabled());
        // This reference is taken before the update, so the later checks on it prove that the
        // entity's settings object is changed in place.
        AutoBattleSettings live = ((PokemonInterface) pika).getAutoBattleSettings();
        // The boxed Charmander sits in the player's PC with no entity, and the foreign one belongs
        // to the party of some other UUID.
        Pokemon boxed = TestGame.pokemon("Charmander", 10);
        Cobblemon.INSTANCE.getStorage().getPC(TestGame.PLAYER).add(boxed);
        Pokemon foreign = TestGame.pokemon("Charmander", 10);
        Cobblemon.INSTANCE.getStorage().getParty(UUID.randomUUID()).add(foreign);
        List<FOFAutoBattleToggledEvent> toggled = new ArrayList<>();
        ObservableSubscription<FOFAutoBattleToggledEvent> sub = FightOrFlightEvents.AUTOBATTLE_TOGGLED.subscribe(toggled::add);
        try {
            // Enabling Pikachu also turns off Geodude, which was enabled above. That gives exactly
            // two toggle events: Pikachu on, owned by PLAYER, and Geodude off.
            update(pikachu.getUuid(), true, 20);
            assertTrue(saved(pikachu).enabled());
            assertEquals(20, saved(pikachu).radius());
            assertFalse(saved(geo.getPokemon()).enabled());
            assertTrue(live.enabled());
            assertEquals(20, live.radius());
            assertFalse(((PokemonInterface) geo).getAutoBattleSettings().enabled());
            assertEquals(20, cached(pikachu.getUuid()).radius());
            assertFalse(cached(geo.getPokemon().getUuid()).enabled());
            assertEquals(2, toggled.size());
            assertTrue(toggled.stream().anyMatch(e -> e.pokemon == pikachu && e.enabled && e.ownerPlayer == TestGame.PLAYER));
            assertTrue(toggled.stream().anyMatch(e -> e.pokemon == geo.getPokemon() && !e.enabled));

            toggled.clear();
            // Enabled stays true and only the radius changes, from 20 to 30. The update reaches
            // both the entity and the cache but raises no toggle event.
            update(pikachu.getUuid(), true, 30);
            assertEquals(30, live.radius());
            assertEquals(30, cached(pikachu.getUuid()).radius());
            assertTrue(toggled.isEmpty());

            // A Pokemon in the PC with no entity is still saved and synced. Sending false raises
            // no toggle event.
            update(boxed.getUuid(), false, 8);
            assertEquals(8, saved(boxed).radius());
            assertEquals(8, cached(boxed.getUuid()).radius());
            assertTrue(toggled.isEmpty());

            // Updates naming another player's Pokemon or an unknown UUID change nothing: no data
            // is written, nothing is cached, and Pikachu keeps its settings.
            update(foreign.getUuid(), true, 20);
            update(UUID.randomUUID(), true, 20);
            assertFalse(foreign.getPersistentData().contains(AutoBattleSettings.PERSISTENT_DATA_KEY));
            assertFalse(AutoBattleClientCache.has(foreign.getUuid()));
            assertTrue(saved(pikachu).enabled());
            assertTrue(toggled.isEmpty());
        } finally {
            sub.unsubscribe();
        }
    }

    @Test
    void syncPacketFillsTheClientCache() {
        UUID id = UUID.randomUUID();
        // An id that was never synced gives null from the cache.
        assertNull(cached(id));
        AutoBattleSettings s = new AutoBattleSettings();
        s.setEnabled(true);
        s.setSpeciesList(List.of("Geodude"));
        s.setPreferredMoveSlot(2);
        NetworkManager.sendToPlayer(TestGame.PLAYER, new SyncAutoBattleSettingsPacket(id, s.saveToNBT()));
        AutoBattleSettings got = cached(id);
        assertTrue(got.enabled());
        // The species name comes back lower-cased: "Geodude" is cached as "geodude".
        assertEquals(List.of("geodude"), got.speciesList());
        assertEquals(2, got.preferredMoveSlot());
        // An empty tag replaces the cached entry, which turns enabled back off.
        NetworkManager.sendToPlayer(TestGame.PLAYER, new SyncAutoBattleSettingsPacket(id, new CompoundTag()));
        assertFalse(cached(id).enabled());
    }

    @Test
    void commandAndMoveSlotPacketsDriveTheFight() {
        PokemonEntity pika = TestGame.sentOut("Pikachu", 50, 0, "tackle", "thunderbolt");
        PokemonInterface inter = (PokemonInterface) pika;
        UUID id = pika.getPokemon().getUuid();
        PokemonEntity wild = TestGame.wild("Charmander", 5, 4, "ember");
        // With one health point left, a single hit kills the wild Charmander.
        wild.setHealth(1);
        // Slot 1 holds thunderbolt, since TestGame fills move slots in the order the moves are
        // given.
        NetworkManager.sendToServer(new SendMoveSlotPacket(id, 1));
        assertSame(pika.getPokemon().getMoveSet().get(1), inter.getCurrentMove());
        NetworkManager.sendToServer(new SendCommandPacket(id, "ATTACK"));
        assertEquals("ATTACK", inter.getCommand());
        List<FOFKillEvent> kills = new ArrayList<>();
        ObservableSubscription<FOFKillEvent> sub = FightOrFlightEvents.POKEMON_KILL_COMMANDED.subscribe(kills::add);
        try {
            pika.setTarget(wild);
            TestGame.tick(5);
            assertFalse(wild.isAlive());
            assertEquals(1, kills.size());
            assertSame(pika, kills.get(0).attacker);
            // Thunderbolt is registered with 15 PP, so 14 means exactly one use during the five
            // ticks.
            assertEquals(14, pika.getPokemon().getMoveSet().get(1).getCurrentPp());
        } finally {
            sub.unsubscribe();
        }
    }

    @Test
    void commandAndMoveSlotPacketsIgnoreStrangersAndEmptySlots() {
        PokemonEntity pika = TestGame.sentOut("Pikachu", 50, 0, "tackle");
        PokemonInterface inter = (PokemonInterface) pika;
        UUID id = pika.getPokemon().getUuid();
        PokemonEntity wild = TestGame.wild("Charmander", 5, 4, "ember");
        // Pikachu knows only tackle, so selecting the empty slot 1 is ignored and slot 0 stays the
        // current move.
        NetworkManager.sendToServer(new SendMoveSlotPacket(id, 0));
        NetworkManager.sendToServer(new SendMoveSlotPacket(id, 1));
        assertSame(pika.getPokemon().getMoveSet().get(0), inter.getCurrentMove());
        // These packets name the wild Pokemon, which the sender does not own, so neither the
        // command nor the move is set on it.
        NetworkManager.sendToServer(new SendCommandPacket(wild.getPokemon().getUuid(), "ATTACK"));
        NetworkManager.sendToServer(new SendMoveSlotPacket(wild.getPokemon().getUuid(), 0));
        assertNull(((PokemonInterface) wild).getCommand());
        assertNull(((PokemonInterface) wild).getCurrentMove());
    }

    @Test
    void startBattleRequestIsAnsweredWithTheSelectedPokemon() {
        TestGame.sentOut("Pikachu", 20, 0, "tackle");
        Pokemon charmander = TestGame.pokemon("Charmander", 20, "ember");
        Cobblemon.INSTANCE.getStorage().getParty(TestGame.PLAYER).add(charmander);
        PokemonEntity wild = TestGame.wild("Geodude", 10, 5, "tackle");
        // This Geodude is sent out and then added to another player's party, so it is not wild.
        PokemonEntity owned = TestGame.pokemon("Geodude", 10).sendOut(TestGame.LEVEL, TestGame.PLAYER.position());
        Cobblemon.INSTANCE.getStorage().getParty(UUID.randomUUID()).add(owned.getPokemon());
        List<PokemonBattle> battles = BattleBuilder.INSTANCE.getBattles();
        // reset() does not clear BattleBuilder's battles, so the test counts new battles against
        // the size read here.
        int before = battles.size();
        // The client answers the request with its selected party slot; slot 1 is the Charmander
        // that has not been sent out. The finally block restores slot 0 so later tests start from
        // it.
        CobblemonClient.INSTANCE.getStorage().setSelectedSlot(1);
        try {
            NetworkManager.sendToPlayer(TestGame.PLAYER, new FOFStartBattleRequestPacket(wild.getId()));
        } finally {
            CobblemonClient.INSTANCE.getStorage().setSelectedSlot(0);
        }
        assertEquals(before + 1, battles.size());
        PokemonBattle battle = battles.get(before);
        assertSame(wild, battle.getWild());
        assertSame(charmander, battle.getPlayerPokemon().getPokemon());
        assertTrue(wild.isBattling() && battle.getPlayerPokemon().isBattling());

        UUID pika = Cobblemon.INSTANCE.getStorage().getParty(TestGame.PLAYER).get(0).getUuid();
        // Asking for a second battle against a wild Pokemon that is already battling, or against
        // an owned Pokemon, starts nothing new.
        NetworkManager.sendToServer(new FOFStartBattlePokemonPacket(wild.getId(), pika));
        NetworkManager.sendToServer(new FOFStartBattlePokemonPacket(owned.getId(), pika));
        assertEquals(before + 1, battles.size());
        assertFalse(owned.isBattling());
    }
}
