// Stand-in for Cobblemon (not served here): the party-send key; its normal interaction is only recorded.
package com.cobblemon.mod.common.client.keybind.keybinds;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.storage.ClientStorageManager;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public final class PartySendBinding {
    public static final PartySendBinding INSTANCE = new PartySendBinding();

    /** The Pokemon of every normal interaction that ran, in order (for tests). */
    public final List<Pokemon> normalInteractions = new ArrayList<>();

    private PartySendBinding() {}

    /** A key press: the local player's interaction with the selected party Pokemon. */
    public void onPress() {
        ClientStorageManager storage = CobblemonClient.INSTANCE.getStorage();
        Pokemon selected = storage.getMyParty().get(storage.getSelectedSlot());
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null && selected != null) checkForTargetInteractions(player, selected);
    }

    /** The normal interaction (send out / challenge what the crosshair hits); here it is recorded. */
    public void checkForTargetInteractions(LocalPlayer player, Pokemon pokemon) {
        normalInteractions.add(pokemon);
    }
}
