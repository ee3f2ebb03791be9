package me.symelin.fightorflight.api.events;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/** Fired when a FOF Pokemon deals damage (non-lethal or lethal). */
public final class FOFDamageDealtEvent {
    public final PokemonEntity attacker;
    public final class_1309 victim;
    public final float damage;
    public final FOFKillCause cause;
    public final class_1282 damageSource;
    /**
     * The same event type is used for lethal and non-lethal hits. Subscribers that only want kills
     * must test killing, or use the kill observables.
     */
    public final boolean killing;
    @Nullable public final class_3222 ownerPlayer;
    @Nullable public final Pokemon victimPokemon;

    /**
     * All fields are final and set once. There is no cancel flag, so subscribers can observe but
     * cannot veto the hit. Per its annotation, victimPokemon may be null.
     */
    public FOFDamageDealtEvent(PokemonEntity attacker, class_1309 victim, float damage,
                                FOFKillCause cause, class_1282 damageSource, boolean killing,
                                @Nullable class_3222 ownerPlayer, @Nullable Pokemon victimPokemon) {
        this.attacker = attacker;
        this.victim = victim;
        this.damage = damage;
        this.cause = cause;
        this.damageSource = damageSource;
        this.killing = killing;
        this.ownerPlayer = ownerPlayer;
        this.victimPokemon = victimPokemon;
    }
}
