/*
 * Tests ability triggers read from data packs. Each test writes JSON under
 * t_trig/fof_ability_trigger/ with TestGame.dataPack and reloads the server-data listeners. It
 * then either queries AbilityTriggerManager directly or measures a real hit: the attacker gets a
 * current move and an attack target, the game ticks once, and the health lost is compared. setUp
 * resets the game and saves the two config values the tests change. tearDown restores them and
 * reloads an empty pack, so no trigger outlives its test.
 */
package me.symelin.fightorflight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import dev.architectury.registry.ReloadListenerRegistry;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import me.symelin.fightorflight.config.FightOrFlightCommonConfigModel;
import me.symelin.fightorflight.data.abilitytrigger.AbilityTriggerManager;
import me.symelin.fightorflight.effects.FOFEffects;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.DirectoryResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J2, J3, J4: ability triggers from data packs and at hit time; resistance weakened. */
class AbilityTriggerTest {
    private static final String DIR = "t_trig/fof_ability_trigger/";
    /**
     * JSON fragment for a 100-tick resistance-weakened effect, spliced into effect objects; j
     * turns its single quotes into double quotes.
     */
    private static final String RW = "'effect':'fightorflight:resistance_weakened','duration':100";
    private FightOrFlightCommonConfigModel cfg;
    private boolean active;
    private float superMult;

    @BeforeEach
    void setUp() {
        TestGame.reset();
        cfg = CobblemonFightOrFlight.commonConfig();
        active = cfg.activate_defensive_trigger;
        superMult = cfg.super_effective_multiplier;
    }

    @AfterEach
    void tearDown() throws Exception {
        cfg.activate_defensive_trigger = active;
        cfg.super_effective_multiplier = superMult;
        // load() with no arguments reloads an empty pack, which is how triggers are cleared.
        load();
    }

    private static String j(String s) {
        // Lets JSON be written with single quotes inside Java strings. Every apostrophe becomes a
        // double quote, so no JSON value here can contain one.
        return s.replace('\'', '"');
    }

    private static void reload(Path pack) {
        ReloadListenerRegistry.reload(PackType.SERVER_DATA, new DirectoryResourceManager(pack));
    }

    private static void load(String... nameAndJson) throws Exception {
        Map<String, String> files = new HashMap<>();
        // Arguments alternate file name and JSON. Each name gets the DIR prefix and the .json
        // suffix, so "fat" becomes t_trig/fof_ability_trigger/fat.json. An odd count fails on the
        // last name.
        for (int i = 0; i < nameAndJson.length; i += 2) files.put(DIR + nameAndJson[i] + ".json", j(nameAndJson[i + 1]));
        reload(TestGame.dataPack(files));
    }

    private static Zombie zombie() {
        Zombie z = new Zombie(TestGame.LEVEL);
        z.setPos(1, 0, 0);
        TestGame.LEVEL.addFreshEntity(z);
        return z;
    }

    private static PokemonEntity mon(String ability) {
        // The defender stands at 1 and the attacker at 0, and the hits in these tests land within
        // a single tick.
        PokemonEntity p = TestGame.wild("Charmander", 5, 1);
        if (ability != null) p.getPokemon().setAbility(ability);
        return p;
    }

    private static PokemonEntity attacker(String ability) {
        PokemonEntity a = TestGame.wild("Pikachu", 5, 0);
        if (ability != null) a.getPokemon().setAbility(ability);
        return a;
    }

    private static float hit(PokemonEntity a, LivingEntity target, String move) {
        ((PokemonInterface) a).setCurrentMove(Moves.getByName(move).create());
        a.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, target);
        float before = target.getHealth();
        TestGame.tick(1);
        // The target memory is cleared so later ticks in the same test land no further hits on
        // this target.
        a.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
        return before - target.getHealth();
    }

    private static float hit(LivingEntity target, String move) {
        return hit(attacker(null), target, move);
    }

    @Test
    void dataPackTriggersAreIndexedAndBadFilesAndEntriesSkipped() throws Exception {
        String noEffect = j("{'abilities':['Thick Fat'],'damageMultiplier':'no_effect'}");
        Path pack = TestGame.dataPack(Map.of(
                DIR + "fat.json", j("{'abilities':['Thick Fat'],'types':['Fire'],'damageMultiplier':'not-very-effective'}"),
                DIR + "sub/zombie.json", j("{'entities':['zombie','minecraft:nope','Bad Id!'],'damageMultiplier':'custom',"
                        + "'damageMultiplierValue':3,'effects':[{'type':'heal','fraction':0.5,'amount':1},"
                        + "{'effect':'minecraft:nope','duration':20},{'type':'teleport'},{" + RW + ",'amplifier':-2}]}"),
                DIR + "broken.json", "{ not json",
                DIR + "empty.json", "",
                DIR + "untargeted.json", noEffect.replace("abilities", "moves"),
                DIR + "inert.json", j("{'abilities':['Levitate'],'damageMultiplier':'sideways'}"),
                DIR + "notes.txt", noEffect,
                "t_trig/elsewhere/x.json", noEffect));
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // stderr is captured for the reload only and restored in finally, so a failing reload
        // cannot leave it redirected.
        System.setErr(new PrintStream(out, true));
        try {
            reload(pack);
        } finally {
            System.setErr(err);
        }
        String log = out.toString();
        for (String line : new String[] {"2 defensive trigger files processed, 2 triggers registered",
                "Failed to read ability trigger t_trig:fof_ability_trigger/broken.json", "unknown entity 'minecraft:nope'",
                "invalid entity id 'Bad Id!'", "exactly one of 'fraction' or 'amount'", "unknown effect 'minecraft:nope'",
                "unknown effect type 'teleport'", "untargeted.json has no abilities", "Unknown damageMultiplier 'sideways'",
                "inert.json has neither effects nor a damage multiplier"}) {
            assertTrue(log.contains(line), line + " in\n" + log);
        }
        PokemonEntity a = attacker(null);
        PokemonEntity fat = mon("Thick Fat");
        // Thick Fat halves only Fire moves, because its file lists 'types':['Fire']. Tackle is
        // Normal and stays at 1.
        assertEquals(0.5F, AbilityTriggerManager.damageMultiplier(a, fat, ElementalTypes.FIRE, "ember"));
        assertEquals(1F, AbilityTriggerManager.damageMultiplier(a, fat, ElementalTypes.NORMAL, "tackle"));
        // inert.json had an unknown multiplier and no effects, so Levitate has no trigger.
        assertEquals(1F, AbilityTriggerManager.damageMultiplier(a, mon("Levitate"), ElementalTypes.NORMAL, "tackle"));
        Zombie z = zombie();
        z.setHealth(10);
        assertEquals(3F, AbilityTriggerManager.damageMultiplier(a, z, ElementalTypes.NORMAL, "tackle"));
        // Only the resistance-weakened effect of the zombie file survives. The heal named both
        // fraction and amount, and the other two had an unknown effect or an unknown type. Its
        // amplifier of -2 comes out as 0, and the zombie's health stays at 10.
        AbilityTriggerManager.onMoveHit(a, z, "normal", "tackle", true);
        assertEquals(0, z.getEffect(FOFEffects.RESISTANCE_WEAKENED).getAmplifier());
        assertEquals(10F, z.getHealth());
        load();
        assertEquals(1F, AbilityTriggerManager.damageMultiplier(a, z, ElementalTypes.NORMAL, "tackle"));
    }

    @Test
    void abilityTriggerScalesARealHitAndAppliesItsEffects() throws Exception {
        // For Thick Fat the hit is super effective, the attacker gets resistance weakened at
        // amplifier 1, and the defender heals by a 0.25 fraction.
        load("fat", "{'abilities':['Thick Fat'],'damageMultiplier':'super_effective',"
                + "'effects':[{" + RW + ",'amplifier':1,'target':'attacker'},{'type':'heal','fraction':0.25}]}");
        float base = hit(mon(null), "tackle");
        assertTrue(base > 1F);
        PokemonEntity a = attacker(null);
        // Damage doubles and the heal then gives back 5, so the loss is 2 × base − 5.
        assertEquals(2 * base - 5, hit(a, mon("Thick Fat"), "tackle"), 1e-4);
        assertEquals(1, a.getEffect(FOFEffects.RESISTANCE_WEAKENED).getAmplifier());
        // The super-effective factor comes from config, so setting it to 1.5 gives 1.5 × base − 5.
        cfg.super_effective_multiplier = 1.5F;
        assertEquals(1.5F * base - 5, hit(mon("Thick Fat"), "tackle"), 1e-4);
        // With defensive triggers off, the hit is plain base damage and no effect reaches the
        // attacker.
        cfg.activate_defensive_trigger = false;
        a = attacker(null);
        assertEquals(base, hit(a, mon("Thick Fat"), "tackle"), 1e-4);
        assertFalse(a.hasEffect(FOFEffects.RESISTANCE_WEAKENED));
    }

    @Test
    void nonPokemonDefendersMatchByEntityTypeOrTypeTag() throws Exception {
        // Binding the zombie type to t_trig:foes lets the '#t_trig:foes' entry in the "foes" file
        // match zombies.
        EntityType.ZOMBIE.bindTag(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("t_trig", "foes")));
        load();
        float tackle = hit(zombie(), "tackle");
        float ember = hit(zombie(), "ember");
        // The "zombie" file halves tackle only. The "foes" file multiplies fire moves by 1.5 on
        // the tagged type. The "mons" file names cobblemon:pokemon with no_effect.
        load("zombie", "{'entities':['minecraft:zombie'],'moves':['tackle'],'damageMultiplier':'not_very_effective'}",
                "foes", "{'entityTypeTags':['#t_trig:foes'],'types':['fire'],'damageMultiplier':'custom','damageMultiplierValue':1.5}",
                "mons", "{'entities':['cobblemon:pokemon'],'damageMultiplier':'no_effect'}");
        assertEquals(tackle * 0.5F, hit(zombie(), "tackle"), 1e-4);
        assertEquals(ember * 1.5F, hit(zombie(), "ember"), 1e-4);
        // The cobblemon:pokemon entry must not zero a hit on a Pokemon, which this checks through
        // a positive loss.
        assertTrue(hit(mon(null), "tackle") > 0);
    }

    @Test
    void moldBreakerIgnoresTriggersUnlessOptedOut() throws Exception {
        // Trigger 'a' zeroes every move on Thick Fat. Trigger 'b' doubles ember and sets
        // ignoredByMoldBreaker to false.
        load("a", "{'abilities':['Thick Fat'],'damageMultiplier':'no_effect'}",
                "b", "{'abilities':['Thick Fat'],'moves':['ember'],'damageMultiplier':'super_effective','ignoredByMoldBreaker':false}");
        float tackle = hit(mon(null), "tackle");
        float ember = hit(mon(null), "ember");
        assertEquals(0F, hit(mon("Thick Fat"), "tackle"));
        // A Mold Breaker attacker skips 'a', so tackle does its baseline damage.
        assertEquals(tackle, hit(attacker("Mold Breaker"), mon("Thick Fat"), "tackle"), 1e-4);
        // For ember, 'a' is skipped but 'b' still applies, giving twice the baseline.
        assertEquals(2 * ember, hit(attacker("Mold Breaker"), mon("Thick Fat"), "ember"), 1e-4);
    }

    @Test
    void aMoveThatDidNotLandFiresOnlyNegatingTriggers() throws Exception {
        // 'neg' zeroes normal moves and heals 3; 'pos' halves any move and weakens the attacker.
        load("neg", "{'abilities':['Thick Fat'],'types':['normal'],'damageMultiplier':'no_effect','effects':[{'type':'heal','amount':3}]}",
                "pos", "{'abilities':['Thick Fat'],'damageMultiplier':'custom','damageMultiplierValue':0.5,'effects':[{" + RW + ",'target':'attacker'}]}");
        PokemonEntity a = attacker(null);
        PokemonEntity def = mon("Thick Fat");
        def.setHealth(10);
        // Tackle is zeroed, so it does not land. Neg's heal still runs (10 → 13), while pos's
        // effect does not.
        hit(a, def, "tackle");
        assertEquals(13F, def.getHealth());
        assertFalse(a.hasEffect(FOFEffects.RESISTANCE_WEAKENED));
        // An invulnerable defender keeps ember from landing, and pos is not a negating trigger, so
        // it must not fire.
        def.setInvulnerable(true);
        hit(a = attacker(null), def, "ember");
        assertFalse(a.hasEffect(FOFEffects.RESISTANCE_WEAKENED));
        // On an ordinary defender ember lands and pos weakens the attacker.
        hit(a = attacker(null), mon("Thick Fat"), "ember");
        assertTrue(a.hasEffect(FOFEffects.RESISTANCE_WEAKENED));
    }

    @Test
    void resistanceWeakenedRaisesDamageTakenUpToAmplifierThree() {
        for (int amp : new int[] {-1, 0, 1, 2, 3, 7}) {
            Zombie z = zombie();
            z.setMaxHealth(100);
            z.setHealth(100);
            if (amp >= 0) z.addEffect(new MobEffectInstance(FOFEffects.RESISTANCE_WEAKENED, 100, amp));
            assertTrue(z.hurt(z.damageSources().generic(), 4));
            assertEquals(amp < 0 ? 4F : 20F / (4 - Math.min(amp, 3)), 100 - z.getHealth(), 1e-4, "amplifier " + amp);
        }
    }
}
