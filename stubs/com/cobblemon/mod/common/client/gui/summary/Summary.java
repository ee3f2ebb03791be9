// Stand-in for Cobblemon (not served here): the party summary screen (one button per party member selects it).
package com.cobblemon.mod.common.client.gui.summary;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Collection;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Summary extends Screen {
    private final List<Pokemon> party;
    /** Read by reflection (the mod's summary mixin). */
    private Pokemon selectedPokemon;

    public Summary(Collection<Pokemon> party, int selection) {
        super(Component.literal("Summary"));
        this.party = List.copyOf(party);
        selectedPokemon = this.party.get(selection);
    }

    @Override
    protected void init() {
        for (int i = 0; i < party.size(); i++) {
            Pokemon pokemon = party.get(i);
            addRenderableWidget(Button.builder(Component.literal(pokemon.getSpecies().getName()), b -> selectedPokemon = pokemon)
                    .bounds((width - 331) / 2 + 4, (height - 161) / 2 + 4 + i * 20, 80, 18).build());
        }
    }

    // Declared here because the mod's mixin injects into it.
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
    }
}
