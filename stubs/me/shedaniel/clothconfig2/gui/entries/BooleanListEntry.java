// Stand-in for Cloth Config (not served here): a config row whose button toggles a boolean between Yes and No.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public class BooleanListEntry extends TooltipListEntry<Boolean> {
    public static final int BUTTON_WIDTH = 148;
    public static final int BUTTON_HEIGHT = 20;

    private final boolean original;
    private final Supplier<Boolean> defaultValue;
    private final Consumer<Boolean> saveConsumer;
    private final Button buttonWidget;
    private boolean value;

    public BooleanListEntry(Component fieldName, boolean value, Supplier<Boolean> defaultValue, Consumer<Boolean> saveConsumer,
                            Supplier<Optional<Component[]>> tooltipSupplier, boolean requiresRestart) {
        super(fieldName, tooltipSupplier);
        setRequiresRestart(requiresRestart);
        this.original = value;
        this.value = value;
        this.defaultValue = defaultValue;
        this.saveConsumer = saveConsumer;
        this.buttonWidget = Button.builder(label(value), button -> {
            this.value = !this.value;
            button.setMessage(label(this.value));
        }).bounds(0, 0, BUTTON_WIDTH, BUTTON_HEIGHT).build();
    }

    private static Component label(boolean value) {
        return value
                ? Component.translatableWithFallback("text.cloth-config.boolean.value.true", "Yes")
                : Component.translatableWithFallback("text.cloth-config.boolean.value.false", "No");
    }

    /** Stand-in accessor: the toggle button. */
    public Button getButton() {
        return buttonWidget;
    }

    @Override
    public Boolean getValue() {
        return value;
    }

    @Override
    public Optional<Boolean> getDefaultValue() {
        return defaultValue == null ? Optional.empty() : Optional.ofNullable(defaultValue.get());
    }

    @Override
    public boolean isEdited() {
        return super.isEdited() || value != original;
    }

    @Override
    public void save() {
        if (saveConsumer != null) {
            saveConsumer.accept(value);
        }
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return List.of(buttonWidget);
    }

    @Override
    public List<? extends NarratableEntry> narratables() {
        return List.of(buttonWidget);
    }

    @Override
    public void render(GuiGraphics graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float delta) {
        super.render(graphics, index, y, x, entryWidth, entryHeight, mouseX, mouseY, isHovered, delta);
        graphics.drawString(Minecraft.getInstance().font, getDisplayedFieldName(), x + 4, y + entryHeight / 2 - 4, 0xFFFFFF, false);
        buttonWidget.setX(x + entryWidth - BUTTON_WIDTH - 2);
        buttonWidget.setY(y + (entryHeight - BUTTON_HEIGHT) / 2);
        buttonWidget.setWidth(BUTTON_WIDTH);
        buttonWidget.render(graphics, mouseX, mouseY, delta);
    }
}
