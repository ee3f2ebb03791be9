// Stand-in for Cobblemon (not served here): starts a player-versus-wild battle.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class BattleBuilder {
    public static final BattleBuilder INSTANCE = new BattleBuilder();
    private final List<PokemonBattle> battles = new ArrayList<>();

    /** Null (nothing started) for an owned, dead or battling target, or a missing or battling lead. */
    public PokemonBattle pve(ServerPlayer player, PokemonEntity wild, UUID leadingPokemon) {
        if (!wild.isAlive() || wild.isBattling() || wild.getPokemon().isPlayerOwned()) return null;
        for (Pokemon lead : Cobblemon.INSTANCE.getStorage().getParty(player)) {
            if (leadingPokemon != null && !lead.getUuid().equals(leadingPokemon)) continue;
            PokemonEntity own = lead.getEntity();
            if (own != null && own.isBattling()) return null;
            if (own == null) own = lead.sendOut(player.level(), player.position());
            // Only tags both entities with one battle id and stores the pair; Cobblemon also runs
            // the battle itself.
            PokemonBattle battle = new PokemonBattle(own, wild);
            battles.add(battle);
            return battle;
        }
        return null;
    }

    public List<PokemonBattle> getBattles() { return battles; }
}
