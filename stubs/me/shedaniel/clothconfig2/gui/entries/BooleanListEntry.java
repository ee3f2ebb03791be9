// Stand-in for Cloth Config (not served here): a config row whose button toggles a boolean between Yes and No.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class BooleanListEntry extends TooltipListEntry<Boolean> {
    private final Consumer<Boolean> saveConsumer;
    private boolean value;
    private final Button button = Button.builder(Component.empty(), b -> value = !value).bounds(0, 0, 148, 20).build();

    public BooleanListEntry(Component fieldName, boolean value, Consumer<Boolean> saveConsumer) {
        super(fieldName, null);
        this.value = value;
        this.saveConsumer = saveConsumer;
    }

    @Override
    public Boolean getValue() {
        return value;
    }

    @Override
    public void save() {
        saveConsumer.accept(value);
    }

    @Override
    public List<? extends GuiEventListener> children() {
        // The toggle is the only child here; in Cloth Config the row also has a Reset button that
        // restores the default value.
        return List.of(button);
    }

    @Override
    public void render(GuiGraphics graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float delta) {
        graphics.drawString(Minecraft.getInstance().font, getDisplayedFieldName(), x + 4, y + entryHeight / 2 - 4, 0xFFFFFF, false);
        button.setMessage(Component.translatableWithFallback("text.cloth-config.boolean.value." + value, value ? "Yes" : "No"));
        button.setX(x + entryWidth - 150);
        button.setY(y + (entryHeight - 20) / 2);
        button.render(graphics, mouseX, mouseY, delta);
    }
}
