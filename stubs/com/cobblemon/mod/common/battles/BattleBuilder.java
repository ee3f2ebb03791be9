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

    private BattleBuilder() {}

    /**
     * The party member with leadingPokemon's UUID (the first one when null) fights the wild Pokemon; it is
     * sent out at the player when not out yet. Returns null (nothing started) for an owned, dead or
     * battling target, or a lead that is not in the party or already battling.
     */
    public PokemonBattle pve(ServerPlayer player, PokemonEntity wild, UUID leadingPokemon) {
        if (player == null || wild == null || !wild.isAlive() || wild.isBattling()
                || wild.getPokemon().isPlayerOwned()) {
            return null;
        }
        Pokemon lead = null;
        for (Pokemon pokemon : Cobblemon.INSTANCE.getStorage().getParty(player)) {
            if (leadingPokemon == null || pokemon.getUuid().equals(leadingPokemon)) {
                lead = pokemon;
                break;
            }
        }
        if (lead == null) return null;
        PokemonEntity own = lead.getEntity();
        if (own != null && own.isBattling()) return null;
        if (own == null) own = lead.sendOut(player.level(), player.position());
        PokemonBattle battle = new PokemonBattle(player, own, wild);
        battles.add(battle);
        return battle;
    }

    /** Every battle started so far (for tests). */
    public List<PokemonBattle> getBattles() {
        return battles;
    }
}
