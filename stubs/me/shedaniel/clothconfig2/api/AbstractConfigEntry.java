// Stand-in for Cloth Config (not served here): one row of a config screen, with its value, error and child widgets.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public abstract class AbstractConfigEntry<T> {
    private Supplier<Optional<Component>> errorSupplier;
    private GuiEventListener focusedChild;

    public abstract Component getFieldName();

    public abstract T getValue();

    public abstract Optional<T> getDefaultValue();

    public abstract void save();

    public abstract List<? extends GuiEventListener> children();

    public abstract List<? extends NarratableEntry> narratables();

    /** A row with an error counts as edited; value entries also compare against the value they opened with. */
    public boolean isEdited() {
        return getConfigError().isPresent();
    }

    /** The entry's own error, such as text that is not a number; none by default. */
    public Optional<Component> getError() {
        return Optional.empty();
    }

    public void setErrorSupplier(Supplier<Optional<Component>> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    /** The error shown for this row: the supplier's first, else the entry's own. */
    public Optional<Component> getConfigError() {
        if (errorSupplier != null) {
            Optional<Component> error = errorSupplier.get();
            if (error.isPresent()) {
                return error;
            }
        }
        return getError();
    }

    /** The field name, red while the row has an error and italic while it is edited. */
    public Component getDisplayedFieldName() {
        MutableComponent text = getFieldName().copy();
        if (getConfigError().isPresent()) {
            text = text.withStyle(ChatFormatting.RED);
        }
        if (isEdited()) {
            text = text.withStyle(ChatFormatting.ITALIC);
        }
        return text;
    }

    public int getItemHeight() {
        return 24;
    }

    public void render(GuiGraphics graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float delta) {
    }

    /** The first child taking the click gets the focus; the others lose it. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : children()) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                focus(child);
                return true;
            }
        }
        focus(null);
        return false;
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        boolean handled = false;
        for (GuiEventListener child : children()) {
            handled |= child.mouseReleased(mouseX, mouseY, button);
        }
        return handled;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return focusedChild != null && focusedChild.keyPressed(keyCode, scanCode, modifiers);
    }

    public boolean charTyped(char codePoint, int modifiers) {
        return focusedChild != null && focusedChild.charTyped(codePoint, modifiers);
    }

    /** Losing the row's focus also unfocuses its children. */
    public void setFocused(boolean focused) {
        if (!focused) {
            focus(null);
        }
    }

    private void focus(GuiEventListener target) {
        for (GuiEventListener child : children()) {
            child.setFocused(child == target);
        }
        focusedChild = target;
    }
}
