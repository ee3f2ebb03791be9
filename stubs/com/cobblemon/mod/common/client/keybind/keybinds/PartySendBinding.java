// Stand-in for Cobblemon (not served here): the party-send key; its normal interaction is only recorded.
package com.cobblemon.mod.common.client.keybind.keybinds;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;

public final class PartySendBinding {
    public static final PartySendBinding INSTANCE = new PartySendBinding();
    public final List<Pokemon> normalInteractions = new ArrayList<>();

    public void checkForTargetInteractions(LocalPlayer player, Pokemon pokemon) { normalInteractions.add(pokemon); }
}
