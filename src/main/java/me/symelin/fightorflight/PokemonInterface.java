/*
 * Gives every PokemonEntity extra state that the mod reads and writes. This covers a command
 * string, the owner's last attacker with the tick it was recorded, auto-battle settings, the move
 * in use, and the name of a choice-locked move.
 */
package me.symelin.fightorflight;

import com.cobblemon.mod.common.api.moves.Move;

import me.symelin.fightorflight.autobattle.AutoBattleSettings;

import net.minecraft.world.entity.LivingEntity;

/** Per-entity state the mod keeps on every PokemonEntity (added by PokemonEntityMixin). */
public interface PokemonInterface {
    String getCommand();
    void setCommand(String command);

    LivingEntity getOwnerLastHurt();
    int getOwnerLastHurtTick();
    void setOwnerLastHurt(LivingEntity offender, int tick);

    AutoBattleSettings getAutoBattleSettings();

    Move getCurrentMove();
    void setCurrentMove(Move move);

    String getChoiceLockedMove();
    void setChoiceLockedMove(String moveName);
}
