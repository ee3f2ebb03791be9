// Stand-in for Cobblemon (not served here): the party summary screen (one button per party member selects it).
package com.cobblemon.mod.common.client.gui.summary;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Summary extends Screen {
    public static final int BASE_WIDTH = 331;
    public static final int BASE_HEIGHT = 161;

    private final List<Pokemon> party;
    private Pokemon selectedPokemon;

    /** selection: index into the party list (its non-null members). */
    public Summary(Collection<Pokemon> party, int selection) {
        super(Component.literal("Summary"));
        this.party = new ArrayList<>(party);
        this.selectedPokemon = this.party.isEmpty() ? null : this.party.get(Math.min(selection, this.party.size() - 1));
    }

    @Override
    protected void init() {
        int left = (width - BASE_WIDTH) / 2;
        int top = (height - BASE_HEIGHT) / 2;
        for (int i = 0; i < party.size(); i++) {
            Pokemon pokemon = party.get(i);
            addRenderableWidget(Button.builder(Component.literal(pokemon.getSpecies().getName()),
                    button -> setSelectedPokemon(pokemon)).bounds(left + 4, top + 4 + i * 20, 80, 18).build());
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        if (selectedPokemon != null) {
            int left = (width - BASE_WIDTH) / 2;
            int top = (height - BASE_HEIGHT) / 2;
            graphics.drawString(font, selectedPokemon.getSpecies().getName() + " Lv. " + selectedPokemon.getLevel(),
                    left + 100, top + 8, 0xFFFFFF);
        }
    }

    public void setSelectedPokemon(Pokemon pokemon) {
        this.selectedPokemon = pokemon;
    }

    public Pokemon getSelectedPokemon() {
        return selectedPokemon;
    }

    public List<Pokemon> getParty() {
        return party;
    }
}
