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

public abstract class AbstractConfigListEntry<T> {
    private final Component fieldName;
    private Supplier<Optional<Component>> errorSupplier = Optional::empty;
    private GuiEventListener focused;

    public AbstractConfigListEntry(Component fieldName) {
        this.fieldName = fieldName;
    }

    public Component getFieldName() {
        return fieldName;
    }

    public abstract T getValue();

    public Optional<T> getDefaultValue() {
        return Optional.empty();
    }

    public boolean isRequiresRestart() {
        // Always false in this stub, which keeps no restart flag; in Cloth Config the entry
        // reports the flag that requireRestart() set on its builder.
        return false;
    }

    public abstract void save();

    public abstract List<? extends GuiEventListener> children();

    public List<? extends NarratableEntry> narratables() {
        return List.of();
    }

    public boolean isEdited() {
        return getConfigError().isPresent();
    }

    public Optional<Component> getError() {
        return Optional.empty();
    }

    public void setErrorSupplier(Supplier<Optional<Component>> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    /** The supplier's error first, else the entry's own. */
    public Optional<Component> getConfigError() {
        return errorSupplier.get().or(this::getError);
    }

    public Component getDisplayedFieldName() {
        MutableComponent text = getFieldName().copy();
        if (getConfigError().isPresent()) {
            text.withStyle(ChatFormatting.RED);
        }
        if (isEdited()) {
            text.withStyle(ChatFormatting.ITALIC);
        }
        return text;
    }

    public int getItemHeight() {
        return 24;
    }

    public void render(GuiGraphics graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float delta) {
    }

    /** The first child taking the click gets the keys; the others lose the focus. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        focused = null;
        for (GuiEventListener child : children()) {
            boolean hit = focused == null && child.mouseClicked(mouseX, mouseY, button);
            child.setFocused(hit);
            if (hit) {
                focused = child;
            }
        }
        return focused != null;
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return focused != null && focused.keyPressed(keyCode, scanCode, modifiers);
    }

    public boolean charTyped(char codePoint, int modifiers) {
        return focused != null && focused.charTyped(codePoint, modifiers);
    }
}
