/*
 * A Cloth Config row that shows a string list as a one-line comma-separated summary with Edit and
 * Reset buttons instead of inline editing. Edit opens TagListEditorScreen over the current screen,
 * and the editor returns its result through setValue; Reset loads a copy of the default. The
 * working list, the snapshot taken at construction and the lists handed out are separate copies,
 * so isEdited compares against the snapshot and save passes an unmodifiable copy. render positions
 * both buttons from the right edge on every frame, so their bounds are only meaningful after a
 * render.
 */
package me.symelin.fightorflight.client.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/** Compact summary row for long lists, leaving the full editing surface to {@link TagListEditorScreen}. */
public class StringTagListEntry extends TooltipListEntry<List<String>> {
    private static final int BUTTON_HEIGHT = 20;
    private static final int EDIT_WIDTH = 64;
    private static final int RESET_WIDTH = 48;

    private final String fieldName;
    private final FofConfigValueSource source;
    private final Supplier<List<String>> defaultValue;
    private final Consumer<List<String>> saveConsumer;
    private final Component fieldLabel;
    /**
     * Snapshot from construction that isEdited compares against; it is never changed afterwards.
     */
    private final List<String> original;
    private final Button editButton;
    private final Button resetButton;

    /**
     * Working copy; it is replaced through setValue rather than mutated.
     */
    private List<String> value;
    /**
     * Only affects rendering: when set, an orange asterisk is drawn beside the controls.
     */
    private boolean requiresRestart;

    public StringTagListEntry(
            Component fieldName,
            String rawFieldName,
            List<String> value,
            List<String> originalValue,
            Supplier<List<String>> defaultValue,
            Consumer<List<String>> saveConsumer,
            Component[] tooltip,
            FofConfigValueSource source
    ) {
        // A null tooltip array becomes an empty Optional.
        super(fieldName, () -> Optional.ofNullable(tooltip));
        this.fieldName = rawFieldName;
        this.fieldLabel = fieldName;
        // Copies keep later changes to the caller's lists out of this entry.
        this.value = new ArrayList<>(value);
        this.original = new ArrayList<>(originalValue);
        this.defaultValue = defaultValue;
        this.saveConsumer = saveConsumer;
        this.source = source;
        // The zero position is a placeholder; render sets the real position each frame.
        this.editButton = Button.builder(ConfigText.button("list.edit", "Edit"), button -> openEditor())
                .bounds(0, 0, EDIT_WIDTH, BUTTON_HEIGHT)
                .build();
        // Reset goes through setValue, so the count on the Edit button is refreshed too.
        this.resetButton = Button.builder(
                ConfigText.button("reset", "Reset"),
                button -> setValue(new ArrayList<>(defaultValue.get()))
        ).bounds(0, 0, RESET_WIDTH, BUTTON_HEIGHT).build();
        // The button shows the item count from the first frame.
        updateEditButton();
    }

    private void openEditor() {
        // The current screen is passed as the parent, and setValue as the callback that receives
        // the edited list.
        Minecraft.getInstance().setScreen(new TagListEditorScreen(
                Minecraft.getInstance().screen,
                fieldLabel,
                source,
                value,
                this::setValue
        ));
    }

    public void setValue(List<String> value) {
        // Copied so the caller, including the editor screen, cannot mutate the working list later.
        this.value = new ArrayList<>(value);
        updateEditButton();
    }

    @Override
    public List<String> getValue() {
        // List.copyOf returns an unmodifiable list and throws if the list contains null.
        return List.copyOf(value);
    }

    @Override
    public Optional<List<String>> getDefaultValue() {
        // A new mutable copy on each call, so callers cannot alter what the supplier returns.
        return Optional.of(new ArrayList<>(defaultValue.get()));
    }

    public boolean isRequiresRestart() {
        return requiresRestart;
    }

    public void setRequiresRestart(boolean requiresRestart) {
        this.requiresRestart = requiresRestart;
    }

    public boolean isEdited() {
        // Equality depends on order, so reordering [a, b] to [b, a] counts as an edit.
        return !value.equals(original);
    }

    public void save() {
        // Hands the consumer an unmodifiable copy rather than the working list.
        saveConsumer.accept(List.copyOf(value));
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return List.of(editButton, resetButton);
    }

    @Override
    public List<? extends NarratableEntry> narratables() {
        return List.of(editButton, resetButton);
    }

    @Override
    public int getItemHeight() {
        // With 20-pixel buttons, this leaves a 2-pixel margin above and below.
        return 24;
    }

    private void updateEditButton() {
        // For example, a list of three items gives "Edit (3)".
        editButton.setMessage(ConfigText.button("list.edit", "Edit")
                .copy()
                .append(Component.literal(" (" + value.size() + ")")));
    }

    @Override
    public void render(
            GuiGraphics graphics,
            int index,
            int y,
            int x,
            int entryWidth,
            int entryHeight,
            int mouseX,
            int mouseY,
            boolean isHovered,
            float delta
    ) {
        super.render(graphics, index, y, x, entryWidth, entryHeight, mouseX, mouseY, isHovered, delta);
        Font font = Minecraft.getInstance().font;
        graphics.drawString(font, getDisplayedFieldName(), x + 4, y + entryHeight / 2 - 4, 0xFFFFFF, false);
        // The label width plus 8 is capped at half the row. With a 300-pixel row and a 200-pixel
        // label, min(208, 150) = 150.
        int labelReserve = Math.min(font.width(getDisplayedFieldName()) + 8, Math.max(0, entryWidth / 2));
        int summaryStart = x + 4 + labelReserve;
        // 64 + 48 + 8 = 120 pixels set aside for the buttons and gaps.
        int controlsWidth = EDIT_WIDTH + RESET_WIDTH + 8;
        // Continuing the example at x = 0, the summary starts at 154, so it gets 300 - 120 - 154 -
        // 4 = 22 pixels; the width is clamped at 0 on narrow rows.
        int summaryWidth = Math.max(0, x + entryWidth - controlsWidth - summaryStart - 4);
        String summary = value.isEmpty()
                ? ConfigText.button("list.empty", "empty").getString()
                : String.join(", ", value);
        graphics.drawString(
                font,
                font.plainSubstrByWidth(summary, summaryWidth),
                summaryStart,
                y + entryHeight / 2 - 4,
                0x9E9E9E,
                false
        );

        // Centres the buttons vertically; a 24-pixel row gives an offset of 2.
        int buttonY = y + (entryHeight - BUTTON_HEIGHT) / 2;
        int resetX = x + entryWidth - RESET_WIDTH;
        resetButton.setX(resetX);
        resetButton.setY(buttonY);
        resetButton.setWidth(RESET_WIDTH);
        // Reset is disabled while the value equals the default, using the same order-sensitive
        // comparison.
        resetButton.active = !value.equals(defaultValue.get());
        resetButton.render(graphics, mouseX, mouseY, delta);

        // Edit sits 4 pixels left of Reset.
        int editX = resetX - 4 - EDIT_WIDTH;
        editButton.setX(editX);
        editButton.setY(buttonY);
        editButton.setWidth(EDIT_WIDTH);
        editButton.render(graphics, mouseX, mouseY, delta);

        if (requiresRestart) {
            // The asterisk is drawn 12 pixels left of the reserved control area.
            graphics.drawString(font, "*", x + entryWidth - controlsWidth - 12, y + entryHeight / 2 - 4, 0xFFAA00, false);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The OR short-circuits, so only one button consumes a click, and Edit gets it first.
        return editButton.mouseClicked(mouseX, mouseY, button) || resetButton.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Unlike clicks, a release reaches both buttons; Edit's result is stored first so Reset is
        // still called.
        boolean result = editButton.mouseReleased(mouseX, mouseY, button);
        return resetButton.mouseReleased(mouseX, mouseY, button) || result;
    }

    public String fieldName() {
        return fieldName;
    }

    public FofConfigValueSource source() {
        return source;
    }
}
