// Stand-in for Cloth Config (not served here): a config row editing its value as typed text (int, float, double or string).
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/** The text is parsed on every read; text that does not parse is the entry's error and reads as 0. */
public class TextFieldListEntry<T> extends TooltipListEntry<T> {
    private final EditBox textField = new EditBox(Minecraft.getInstance().font, 0, 0, 148, 20, Component.empty());
    private final Consumer<T> saveConsumer;
    private final Function<String, T> parser;
    private final String numberType;

    public TextFieldListEntry(Component fieldName, T value, Consumer<T> saveConsumer, Function<String, T> parser, String numberType) {
        super(fieldName, null);
        this.saveConsumer = saveConsumer;
        this.parser = parser;
        this.numberType = numberType;
        textField.setMaxLength(999999);
        textField.setValue(String.valueOf(value));
    }

    /** Stand-in accessor: the text box typed into. */
    public EditBox getTextField() {
        return textField;
    }

    @Override
    public T getValue() {
        return parser.apply(getError().isPresent() ? "0" : textField.getValue());
    }

    @Override
    public Optional<Component> getError() {
        try {
            parser.apply(textField.getValue());
            return Optional.empty();
        } catch (NumberFormatException e) {
            return Optional.of(Component.translatableWithFallback("text.cloth-config.error.not_valid_number_" + numberType, "Not a valid number! (" + numberType + ")"));
        }
    }

    @Override
    public void save() {
        saveConsumer.accept(getValue());
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return List.of(textField);
    }

    @Override
    public void render(GuiGraphics graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float delta) {
        graphics.drawString(Minecraft.getInstance().font, getDisplayedFieldName(), x + 4, y + entryHeight / 2 - 4, 0xFFFFFF, false);
        textField.setX(x + entryWidth - 150);
        textField.setY(y + (entryHeight - 20) / 2);
        textField.render(graphics, mouseX, mouseY, delta);
    }
}
