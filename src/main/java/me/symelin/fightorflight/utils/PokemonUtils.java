package me.symelin.fightorflight.utils;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Set;

import me.symelin.fightorflight.CobblemonFightOrFlight;
import me.symelin.fightorflight.PokemonInterface;
import me.symelin.fightorflight.data.abilitytrigger.FOFAbilityTrigger;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

/** Small helpers shared by auto-battle, the fight and ability triggers. */
public final class PokemonUtils {
    /** Moves that ignore the target's ability in the games (normalised names). */
    private static final Set<String> MOLD_BREAKER_MOVES = Set.of("sunsteelstrike", "moongeistbeam", "photongeyser");

    private PokemonUtils() {}

    /** The brain's attack target, else the mob's target. */
    public static LivingEntity getTarget(Mob mob) {
        if (mob == null) return null;
        return mob.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElse(mob.getTarget());
    }

    /** True when the stored current move is physical. */
    public static boolean shouldMelee(PokemonEntity pokemon) {
        Move move = ((PokemonInterface) pokemon).getCurrentMove();
        return move != null && move.getDamageCategory() == DamageCategories.PHYSICAL;
    }

    /** True when the stored current move is special. */
    public static boolean shouldShoot(PokemonEntity pokemon) {
        Move move = ((PokemonInterface) pokemon).getCurrentMove();
        return move != null && move.getDamageCategory() == DamageCategories.SPECIAL;
    }

    /** A fresh Struggle move. */
    public static Move getStruggleMove() {
        MoveTemplate template = Moves.getByName("struggle");
        return template == null ? null : template.create();
    }

    public static boolean isStatusMove(Move move) {
        return move != null && move.getDamageCategory() == DamageCategories.STATUS;
    }

    /** True when the Pokemon's ability is listed in mold_breaker_like_ablilities (names compared normalised). */
    public static boolean isMoldBreakerLike(PokemonEntity pokemon) {
        if (pokemon == null || pokemon.getPokemon() == null) return false;
        String ability = FOFAbilityTrigger.normalize(pokemon.getPokemon().getAbility().getName());
        String[] list = CobblemonFightOrFlight.commonConfig().mold_breaker_like_ablilities;
        if (ability.isEmpty() || list == null) return false;
        for (String entry : list) {
            if (ability.equals(FOFAbilityTrigger.normalize(entry))) return true;
        }
        return false;
    }

    /** True for the moves that ignore abilities: Sunsteel Strike, Moongeist Beam, Photon Geyser. */
    public static boolean usingMoldBreakerMove(String moveName) {
        return MOLD_BREAKER_MOVES.contains(FOFAbilityTrigger.normalize(moveName));
    }
}
