/*
 * Builds the single test world that every test shares: a temporary game directory, one level, and
 * one player who exists as both a ServerPlayer and a LocalPlayer. It starts the mod the way the
 * loader does, then registers the three species and five moves that the tests use. reset() returns
 * the world to that state between tests, tick() advances the server and the client together, and
 * the factory methods create Pokemon that are owned, wild or not sent out. dataPack() writes
 * data-pack folders under the same temporary directory.
 */
package me.symelin.fightorflight;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The stand-in game every test plays on: one level, one player, the mod started as the loader starts it. */
public final class TestGame {
    public static final Path DIR;
    public static final Level LEVEL = new Level();
    public static final ServerPlayer PLAYER;

    static {
        try {
            // The mod's config files are written under this directory, where StartupTest looks for
            // them.
            DIR = Files.createTempDirectory("fof-game");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Minecraft mc = Minecraft.getInstance();
        mc.gameDirectory = DIR.toFile();
        mc.level = LEVEL;
        // The server and client players share one UUID, so client-side code that looks up the
        // server player by the local player's UUID finds PLAYER.
        UUID id = UUID.randomUUID();
        PLAYER = new ServerPlayer(LEVEL, id, "Ash");
        LEVEL.addFreshEntity(PLAYER);
        mc.player = new LocalPlayer(LEVEL, id, "Ash");
        CobblemonFightOrFlight.init();
        CobblemonFightOrFlight.initClient();
        PokemonSpecies.register(new Species("Pikachu", ElementalTypes.ELECTRIC, null).setBaseStats(35, 55, 40, 50, 50, 90));
        PokemonSpecies.register(new Species("Geodude", ElementalTypes.ROCK, ElementalTypes.GROUND).setBaseStats(40, 80, 100, 30, 30, 20));
        PokemonSpecies.register(new Species("Charmander", ElementalTypes.FIRE, null).setBaseStats(39, 52, 43, 60, 50, 65));
        // The last three numbers are power, accuracy and PP. NetworkTest counts thunderbolt's PP
        // down from the 15 given here.
        Moves.register(new MoveTemplate("tackle", ElementalTypes.NORMAL, DamageCategories.PHYSICAL, 40, 100, 35));
        Moves.register(new MoveTemplate("thunderbolt", ElementalTypes.ELECTRIC, DamageCategories.SPECIAL, 90, 100, 15));
        Moves.register(new MoveTemplate("closecombat", ElementalTypes.FIGHTING, DamageCategories.PHYSICAL, 120, 100, 5));
        Moves.register(new MoveTemplate("growl", ElementalTypes.NORMAL, DamageCategories.STATUS, 0, 100, 40));
        Moves.register(new MoveTemplate("ember", ElementalTypes.FIRE, DamageCategories.SPECIAL, 40, 100, 25));
    }

    private TestGame() {
    }

    /** Empties the world but the player, and the player's party and PC. */
    public static void reset() {
        // Every entity except PLAYER is discarded. Battles held by BattleBuilder are not touched.
        for (Entity e : LEVEL.getAllEntities()) {
            if (e != PLAYER) e.discard();
        }
        LEVEL.tick();
        Cobblemon.INSTANCE.getStorage().clear();
        PLAYER.setPos(0, 0, 0);
        PLAYER.setHealth(PLAYER.getMaxHealth());
        // Closing the screen means StartupTest only sees a screen that the command opened.
        Minecraft.getInstance().setScreen(null);
    }

    /** Ticks the server level and the client n times. */
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            // The level ticks before the client on each step, so the client tick sees that step's
            // server changes.
            LEVEL.tick();
            Minecraft.getInstance().tick();
        }
    }

    public static Pokemon pokemon(String species, int level, String... moves) {
        Pokemon p = new Pokemon(PokemonSpecies.getByName(species), level);
        // Moves fill slots 0 upward in the order given. A fifth move is outside MoveSet's four
        // slots, and a name that is not registered makes getByName return null, so create()
        // throws.
        for (int i = 0; i < moves.length; i++) p.getMoveSet().setMove(i, Moves.getByName(moves[i]).create());
        return p;
    }

    /** A Pokemon of the player's party, sent out at x. */
    public static PokemonEntity sentOut(String species, int level, double x, String... moves) {
        Pokemon p = pokemon(species, level, moves);
        // Adding the Pokemon to PLAYER's party before it is sent out makes the entity owned.
        // wild() skips this step.
        Cobblemon.INSTANCE.getStorage().getParty(PLAYER).add(p);
        return p.sendOut(LEVEL, new Vec3(x, 0, 0));
    }

    public static PokemonEntity wild(String species, int level, double x, String... moves) {
        return pokemon(species, level, moves).sendOut(LEVEL, new Vec3(x, 0, 0));
    }

    /** A data-pack folder holding the given files under data/. */
    public static Path dataPack(Map<String, String> files) throws IOException {
        Path root = Files.createTempDirectory(DIR, "pack");
        for (Map.Entry<String, String> f : files.entrySet()) {
            // Keys are paths under data/, so "ns/x.json" is written to root/data/ns/x.json, with
            // any missing folders created first.
            Path p = root.resolve("data").resolve(f.getKey());
            Files.createDirectories(p.getParent());
            Files.writeString(p, f.getValue());
        }
        return root;
    }
}
