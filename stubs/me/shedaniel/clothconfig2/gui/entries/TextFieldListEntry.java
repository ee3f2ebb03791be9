// Stand-in for Cloth Config (not served here): a config row editing its value as typed text (int, float, double or string).
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/**
 * The text is parsed on every read. Text that does not parse is the entry's error, and the value
 * then reads as {@code invalidValue} (0 for numbers).
 */
public class TextFieldListEntry<T> extends TooltipListEntry<T> {
    public static final int FIELD_WIDTH = 148;
    public static final int FIELD_HEIGHT = 20;

    protected final EditBox textFieldWidget;
    private final T original;
    private final Supplier<T> defaultValue;
    private final Consumer<T> saveConsumer;
    private final Function<String, T> parser;
    private final T invalidValue;
    private final Component invalidError;

    public TextFieldListEntry(Component fieldName, T value, Supplier<T> defaultValue, Consumer<T> saveConsumer,
                              Supplier<Optional<Component[]>> tooltipSupplier, boolean requiresRestart,
                              Function<String, T> parser, T invalidValue, Component invalidError) {
        super(fieldName, tooltipSupplier);
        setRequiresRestart(requiresRestart);
        this.original = value;
        this.defaultValue = defaultValue;
        this.saveConsumer = saveConsumer;
        this.parser = parser;
        this.invalidValue = invalidValue;
        this.invalidError = invalidError;
        this.textFieldWidget = new EditBox(Minecraft.getInstance().font, 0, 0, FIELD_WIDTH, FIELD_HEIGHT, fieldName);
        this.textFieldWidget.setMaxLength(999999);
        this.textFieldWidget.setValue(String.valueOf(value));
    }

    /** Stand-in accessor: the text box typed into. */
    public EditBox getTextField() {
        return textFieldWidget;
    }

    @Override
    public T getValue() {
        try {
            return parser.apply(textFieldWidget.getValue());
        } catch (RuntimeException e) {
            return invalidValue;
        }
    }

    @Override
    public Optional<T> getDefaultValue() {
        return defaultValue == null ? Optional.empty() : Optional.ofNullable(defaultValue.get());
    }

    @Override
    public Optional<Component> getError() {
        try {
            parser.apply(textFieldWidget.getValue());
            return Optional.empty();
        } catch (RuntimeException e) {
            return Optional.of(invalidError);
        }
    }

    @Override
    public boolean isEdited() {
        return super.isEdited() || !Objects.equals(getValue(), original);
    }

    @Override
    public void save() {
        if (saveConsumer != null) {
            saveConsumer.accept(getValue());
        }
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return List.of(textFieldWidget);
    }

    @Override
    public List<? extends NarratableEntry> narratables() {
        return List.of(textFieldWidget);
    }

    /** Label on the left, the text box right-aligned in the row. */
    @Override
    public void render(GuiGraphics graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float delta) {
        super.render(graphics, index, y, x, entryWidth, entryHeight, mouseX, mouseY, isHovered, delta);
        graphics.drawString(Minecraft.getInstance().font, getDisplayedFieldName(), x + 4, y + entryHeight / 2 - 4, 0xFFFFFF, false);
        textFieldWidget.setX(x + entryWidth - FIELD_WIDTH - 2);
        textFieldWidget.setY(y + (entryHeight - FIELD_HEIGHT) / 2);
        textFieldWidget.setWidth(FIELD_WIDTH);
        textFieldWidget.render(graphics, mouseX, mouseY, delta);
    }
}
