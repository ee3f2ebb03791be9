/*
 * Shows a config-list row with no value of its own, only an optional label and a row of buttons
 * that run caller-supplied actions. The constructor builds one fixed-size button per action.
 * Render repositions the buttons from the right edge inward on every frame, and the mouse handlers
 * forward clicks and releases to them. The row's edited state comes from a supplier that the owner
 * installs, so the row can report edits made in other entries.
 */
package me.symelin.fightorflight.client.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/**
 * A row of action buttons in place of a value widget. Used for the per-tab "Only modified" and "Reset tab"
 * buttons; the buttons are laid out right-aligned, last action rightmost.
 */
public class ActionRowEntry extends TooltipListEntry<Void> {

    /** One button: a label and the action it runs. */
    public record Action(Component label, Runnable onPress) {
    }

    /**
     * Every button gets this fixed width, and render steps left by it plus a 4-pixel gap for each
     * button.
     */
    private static final int BUTTON_WIDTH = 96;
    private static final int BUTTON_HEIGHT = 20;

    private final List<Button> buttons = new ArrayList<>();

    private boolean requiresRestart;
    /**
     * Reports unedited until setEditedSupplier replaces it.
     */
    private Supplier<Boolean> editedSupplier = () -> false;

    public ActionRowEntry(Component fieldName, Action... actions) {
        // No tooltip for the row itself.
        super(fieldName, Optional::empty);
        // Bounds start at the origin because render sets the real position on every frame.
        for (Action action : actions) {
            buttons.add(Button.builder(action.label(), button -> action.onPress().run())
                    .bounds(0, 0, BUTTON_WIDTH, BUTTON_HEIGHT)
                    .build());
        }
    }

    public void setEditedSupplier(Supplier<Boolean> editedSupplier) {
        this.editedSupplier = editedSupplier;
    }

    @Override
    public Void getValue() {
        // The row holds no value, so there is no default and save does nothing.
        return null;
    }

    @Override
    public Optional<Void> getDefaultValue() {
        return Optional.empty();
    }

    @Override
    public boolean isRequiresRestart() {
        return requiresRestart;
    }

    public void setRequiresRestart(boolean requiresRestart) {
        this.requiresRestart = requiresRestart;
    }

    @Override
    public boolean isEdited() {
        return editedSupplier.get();
    }

    @Override
    public void save() {
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return buttons;
    }

    @Override
    public List<? extends NarratableEntry> narratables() {
        return buttons;
    }

    @Override
    public int getItemHeight() {
        // Leaves room for the 20-pixel buttons plus a small margin.
        return 24;
    }

    @Override
    public void render(GuiGraphics graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float delta) {
        super.render(graphics, index, y, x, entryWidth, entryHeight, mouseX, mouseY, isHovered, delta);

        Component name = getDisplayedFieldName();
        // Skipped when the row was created with an empty name, which is how the tab action rows
        // are built.
        if (!name.getString().isEmpty()) {
            // Vertically centres the text: y plus half the entry height, less 4 pixels.
            graphics.drawString(Minecraft.getInstance().font, name, x + 4, y + entryHeight / 2 - 4, 0xFFFFFF, false);
        }

        // Walking from the last button backwards puts it flush with the right edge. With two
        // buttons, x 0 and entryWidth 300, the second button spans 204 to 300 and the first spans
        // 104 to 200.
        int buttonX = x + entryWidth;
        for (int i = buttons.size() - 1; i >= 0; i--) {
            Button button = buttons.get(i);
            buttonX -= BUTTON_WIDTH;
            button.setX(buttonX);
            // Centres the 20-pixel button in the entry height.
            button.setY(y + (entryHeight - BUTTON_HEIGHT) / 2);
            button.setWidth(BUTTON_WIDTH);
            button.render(graphics, mouseX, mouseY, delta);
            buttonX -= 4;
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Stops at the first button, in list order, that takes the click.
        for (Button widget : buttons) {
            if (widget.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Unlike clicks, every button receives the release, and the result is true if any of them
        // handled it.
        boolean handled = false;
        for (Button widget : buttons) {
            handled |= widget.mouseReleased(mouseX, mouseY, button);
        }
        return handled;
    }
}
