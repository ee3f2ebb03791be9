package me.symelin.fightorflight.api.events;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * Fired when a FOF Pokemon kills a target.
 */
public final class FOFKillEvent {
    public final PokemonEntity attacker;
    /** The entity that was killed; may be a PokemonEntity (wild or owned) or any other living entity. */
    public final LivingEntity victim;
    public final FOFKillCause cause;
    public final DamageSource damageSource;
    /** Damage amount of the lethal hit. */
    public final float lethalDamage;
    /** The owner of the attacker Pokemon, if any. */
    @Nullable public final ServerPlayer ownerPlayer;
    /** The killed Pokemon when victim is a PokemonEntity, else null. */
    @Nullable public final Pokemon victimPokemon;

    public FOFKillEvent(PokemonEntity attacker, LivingEntity victim, FOFKillCause cause,
                         DamageSource damageSource, float lethalDamage,
                         @Nullable ServerPlayer ownerPlayer, @Nullable Pokemon victimPokemon) {
        this.attacker = attacker;
        this.victim = victim;
        this.cause = cause;
        this.damageSource = damageSource;
        this.lethalDamage = lethalDamage;
        this.ownerPlayer = ownerPlayer;
        this.victimPokemon = victimPokemon;
    }

    /** True if the victim is a wild Pokemon. */
    public boolean victimIsWildPokemon() {
        // Both helpers read victimPokemon, not victim. A PokemonEntity victim passed in with a
        // null victimPokemon reports false from both.
        return victimPokemon != null && !victimPokemon.isPlayerOwned();
    }

    /** True if the victim is a Pokemon (wild or owned). */
    public boolean victimIsPokemon() {
        return victimPokemon != null;
    }
}
