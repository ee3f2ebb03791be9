/*
 * Immutable payload published through POKEMON_DAMAGE_DEALT in FightOrFlightEvents for a hit by a
 * FOF Pokemon, lethal or not; the constructor stores each argument unchanged in a public final
 * field.
 */
package me.symelin.fightorflight.api.events;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/** Fired when a FOF Pokemon deals damage (non-lethal or lethal). */
public final class FOFDamageDealtEvent {
    public final PokemonEntity attacker;
    public final LivingEntity victim;
    public final float damage;
    /**
     * Uses the same FOFKillCause categories as kill events, so subscribers can tell autobattle,
     * commanded, defensive and proactive hits apart.
     */
    public final FOFKillCause cause;
    public final DamageSource damageSource;
    /**
     * True for the lethal hit, false for a non-lethal one.
     */
    public final boolean killing;
    @Nullable public final ServerPlayer ownerPlayer;
    @Nullable public final Pokemon victimPokemon;

    public FOFDamageDealtEvent(PokemonEntity attacker, LivingEntity victim, float damage,
                                FOFKillCause cause, DamageSource damageSource, boolean killing,
                                @Nullable ServerPlayer ownerPlayer, @Nullable Pokemon victimPokemon) {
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
