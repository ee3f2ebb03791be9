/*
 * Lets the player edit a list of string values in two side-by-side panels. The left panel shows
 * the working copy, where clicking a row removes it. The right panel shows the source's
 * suggestions, filtered by the search box, where clicking a row adds it. The text input adds
 * comma- or whitespace-separated values and mirrors its text into the search box, so suggestions
 * narrow as the player types. init computes the panel geometry that render, mouseClicked and
 * mouseScrolled read, and edits stay in the private copy until Done hands a fresh copy to the
 * callback.
 */
package me.symelin.fightorflight.client.config;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class TagListEditorScreen extends Screen {
    /**
     * Used both to draw rows and to turn a click's vertical offset into a row index, which keeps
     * drawn rows and clickable rows aligned.
     */
    private static final int ROW_HEIGHT = 16;
    private static final int PANEL_TOP = 60;
    private static final int BOTTOM_BAR = 34;

    private final Screen parent;
    private final FofConfigValueSource source;
    /**
     * Working copy of the list, copied from the initial list in the constructor so edits don't
     * reach the caller until Done.
     */
    private final List<String> items;
    private final Consumer<List<String>> onDone;
    /**
     * Fetched once when the screen is built; filteredSuggestions filters this list rather than
     * asking the source again.
     */
    private final List<String> suggestions;

    private EditBox input;
    private EditBox search;
    /**
     * Kept in a field so that init, which builds fresh widgets each time it runs, can put the
     * previous search text back into the new search box.
     */
    private String filter = "";

    /**
     * Index of the first visible row in each panel; a scroll or removal may leave it too large,
     * and the next render clamps it back into range.
     */
    private int leftScroll;
    private int rightScroll;

    /**
     * Layout values computed in init and read by rendering, clicks and scrolling; they are all
     * zero until init has run.
     */
    private int leftX;
    private int rightX;
    private int panelWidth;
    private int panelBottom;

    public TagListEditorScreen(
            Screen parent,
            Component fieldLabel,
            FofConfigValueSource source,
            List<String> initial,
            Consumer<List<String>> onDone
    ) {
        super(fieldLabel);
        this.parent = parent;
        this.source = source;
        this.items = new ArrayList<>(initial);
        this.onDone = onDone;
        this.suggestions = source.suggestions();
    }

    @Override
    protected void init() {
        int panelGap = 16;
        // Example: width 400 gives panelWidth (400 - 48) / 2 = 176, leftX 16 and rightX 208;
        // height 240 gives panelBottom 240 - 34 - 26 = 180.
        panelWidth = (this.width - panelGap * 3) / 2;
        leftX = panelGap;
        rightX = leftX + panelWidth + panelGap;
        panelBottom = this.height - BOTTOM_BAR - 26;

        search = new EditBox(this.font, rightX, 38, panelWidth, 18,
                ConfigText.button("list.search", "Search values"));
        search.setMaxLength(64);
        search.setValue(filter);
        // Any change to the search text sends the suggestion panel back to its top, because the
        // old offset may exceed the new, shorter filtered list.
        search.setResponder(value -> {
            filter = value;
            rightScroll = 0;
        });
        this.addRenderableWidget(search);

        input = new EditBox(this.font, leftX, this.height - BOTTOM_BAR - 24, panelWidth - 60, 18,
                ConfigText.button("list.add_hint", "Type a value and press Enter"));
        input.setMaxLength(256);
        // Copies typed text into the search box, which fires the search responder and refilters
        // suggestions; blank input leaves the last search in place, and the equality check skips a
        // redundant update.
        input.setResponder(value -> {
            if (!value.isBlank() && search != null && !search.getValue().equals(value)) {
                search.setValue(value);
            }
        });
        this.addRenderableWidget(input);

        this.addRenderableWidget(Button.builder(
                ConfigText.button("list.add", "Add"),
                button -> addFromInput()
        ).bounds(leftX + panelWidth - 56, this.height - BOTTOM_BAR - 24, 56, 18).build());

        int bottomY = this.height - BOTTOM_BAR + 2;
        int x = leftX;
        // Each call places a button 64 pixels wide and returns the x for the next one, 4 pixels
        // further on.
        x = addActionButton(x, bottomY, ConfigText.button("list.dedupe", "Dedupe"), this::dedupe);
        x = addActionButton(x, bottomY, ConfigText.button("list.sort", "Sort"), this::sort);
        addActionButton(x, bottomY, ConfigText.button("list.clear", "Clear"), this::clear);

        int cancelWidth = 100;
        int doneWidth = 120;
        int rightEdge = this.width - 16;
        // Cancel only returns to the parent, so the callback never sees the edits.
        this.addRenderableWidget(Button.builder(
                ConfigText.button("cancel", "Cancel"),
                button -> onClose()
        ).bounds(rightEdge - doneWidth - 8 - cancelWidth, bottomY, cancelWidth, 20).build());
        this.addRenderableWidget(Button.builder(
                ConfigText.button("done", "Done"),
                button -> {
                    // Passes a new copy, so the callback's list is separate from this screen's
                    // working list.
                    onDone.accept(new ArrayList<>(items));
                    onClose();
                }
        ).bounds(rightEdge - doneWidth, bottomY, doneWidth, 20).build());
    }

    private int addActionButton(int x, int y, Component label, Runnable action) {
        this.addRenderableWidget(Button.builder(label, button -> action.run())
                .bounds(x, y, 64, 20)
                .build());
        return x + 68;
    }

    private void addFromInput() {
        // input is null only before init has run.
        String raw = input == null ? "" : input.getValue();
        if (raw.isBlank()) {
            return;
        }
        // Splits on runs of commas and whitespace: "a, b  c" yields a, b and c. A leading
        // separator gives an empty first token, which addValue ignores.
        for (String token : raw.split("[,\\s]+")) {
            addValue(token.trim());
        }
        // Cleared even when every token was rejected as a duplicate.
        input.setValue("");
    }

    /**
     * Rejects empty strings and values already present ignoring case, so "Foo" is not added when
     * "foo" exists and the first spelling wins.
     */
    private void addValue(String value) {
        if (value.isEmpty()) {
            return;
        }
        for (String existing : items) {
            if (existing.equalsIgnoreCase(value)) {
                return;
            }
        }
        items.add(value);
    }

    private void dedupe() {
        // Unlike addValue, the set compares exactly, so "foo" and "FOO" both survive; insertion
        // order is kept and only later exact repeats are dropped.
        LinkedHashSet<String> unique = new LinkedHashSet<>(items);
        items.clear();
        items.addAll(unique);
    }

    private void sort() {
        items.sort(String.CASE_INSENSITIVE_ORDER);
    }

    private void clear() {
        items.clear();
    }

    private List<String> filteredSuggestions() {
        // A blank filter returns the suggestions list itself, not a copy.
        if (filter.isBlank()) {
            return suggestions;
        }
        // Case-insensitive substring match using the root locale, so "stone" matches
        // "minecraft:Stone_Bricks".
        String needle = filter.toLowerCase(Locale.ROOT);
        List<String> result = new ArrayList<>();
        for (String suggestion : suggestions) {
            if (suggestion.toLowerCase(Locale.ROOT).contains(needle)) {
                result.add(suggestion);
            }
        }
        return result;
    }

    private int visibleRows() {
        // Counts whole rows only, with at least one: panelBottom 180 gives (180 - 60) / 16 = 7
        // rows.
        return Math.max(1, (panelBottom - PANEL_TOP) / ROW_HEIGHT);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 12, 0xFFFFFF);
        graphics.drawCenteredString(
                this.font,
                ConfigText.button("list.hint", "Click a suggestion to add it, click a value to remove it"),
                this.width / 2,
                30,
                0x9E9E9E
        );

        // Fond des deux panneaux.
        graphics.fill(leftX - 4, PANEL_TOP - 4, leftX + panelWidth + 4, panelBottom + 4, 0x66000000);
        graphics.fill(rightX - 4, PANEL_TOP - 4, rightX + panelWidth + 4, panelBottom + 4, 0x66000000);

        graphics.drawString(this.font,
                ConfigText.button("list.current", "Current").copy().append(" (" + items.size() + ")"),
                leftX, PANEL_TOP - 16, 0xFFFFFF, false);
        graphics.drawString(this.font,
                source.label().copy().append(" (" + filteredSuggestions().size() + ")"),
                rightX, PANEL_TOP - 16, 0xFFFFFF, false);

        renderItems(graphics, mouseX, mouseY);
        renderSuggestions(graphics, mouseX, mouseY);

        // Counts values the source does not recognise, the same test that draws them in orange in
        // the left panel; the warning line appears only when the count is above zero.
        int unknown = 0;
        for (String item : items) {
            if (!source.isKnown(item)) {
                unknown++;
            }
        }
        if (unknown > 0) {
            graphics.drawString(
                    this.font,
                    ConfigText.button("list.unknown", "Unrecognised values").copy().append(": " + unknown),
                    leftX,
                    this.height - 10,
                    0xFFAA00,
                    false
            );
        }
    }

    private void renderItems(GuiGraphics graphics, int mouseX, int mouseY) {
        int rows = visibleRows();
        // Clamps the offset to 0..size - rows: 20 items and 7 rows allow offsets 0 to 13, and a
        // list shorter than the panel forces 0.
        leftScroll = Math.max(0, Math.min(leftScroll, Math.max(0, items.size() - rows)));
        for (int i = 0; i < rows; i++) {
            int index = leftScroll + i;
            if (index >= items.size()) {
                break;
            }
            String item = items.get(index);
            int y = PANEL_TOP + i * ROW_HEIGHT;
            boolean hovered = isInside(mouseX, mouseY, leftX, y, panelWidth, ROW_HEIGHT);
            if (hovered) {
                graphics.fill(leftX, y, leftX + panelWidth, y + ROW_HEIGHT, 0x44FFFFFF);
            }
            int color = source.isKnown(item) ? 0xFFFFFF : 0xFFAA00;
            graphics.drawString(this.font, trim(item, panelWidth - 16), leftX + 4, y + 4, color, false);
            // The "x" is only a marker; mouseClicked removes the item when any part of its row is
            // clicked.
            graphics.drawString(this.font, "x", leftX + panelWidth - 10, y + 4, hovered ? 0xFF5555 : 0x9E9E9E, false);
        }
        if (items.isEmpty()) {
            graphics.drawString(this.font, ConfigText.button("list.empty", "empty"), leftX + 4, PANEL_TOP + 4, 0x9E9E9E, false);
        }
    }

    private void renderSuggestions(GuiGraphics graphics, int mouseX, int mouseY) {
        List<String> filtered = filteredSuggestions();
        int rows = visibleRows();
        rightScroll = Math.max(0, Math.min(rightScroll, Math.max(0, filtered.size() - rows)));
        for (int i = 0; i < rows; i++) {
            int index = rightScroll + i;
            if (index >= filtered.size()) {
                break;
            }
            String suggestion = filtered.get(index);
            int y = PANEL_TOP + i * ROW_HEIGHT;
            boolean hovered = isInside(mouseX, mouseY, rightX, y, panelWidth, ROW_HEIGHT);
            // Suggestions already in the list (ignoring case) are greyed but stay clickable;
            // addValue then ignores them.
            boolean already = items.stream().anyMatch(item -> item.equalsIgnoreCase(suggestion));
            if (hovered) {
                graphics.fill(rightX, y, rightX + panelWidth, y + ROW_HEIGHT, 0x44FFFFFF);
            }
            graphics.drawString(this.font, trim(suggestion, panelWidth - 8), rightX + 4, y + 4,
                    already ? 0x666666 : 0xFFFFFF, false);
        }
        if (filtered.isEmpty()) {
            graphics.drawString(this.font, ConfigText.button("list.no_suggestions", "Type the value manually"),
                    rightX + 4, PANEL_TOP + 4, 0x9E9E9E, false);
        }
    }

    private String trim(String text, int maxWidth) {
        // Text wider than maxWidth is cut to maxWidth - 8 pixels and given "..." so that it
        // roughly fits the limit.
        return this.font.width(text) <= maxWidth
                ? text
                : this.font.plainSubstrByWidth(text, Math.max(0, maxWidth - 8)) + "...";
    }

    private static boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Widgets get the click first, so clicks on buttons and edit boxes never reach the panel
        // hit tests below.
        if (super.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        if (button == 0) {
            // Clic sur une valeur actuelle : elle est retiree.
            if (isInside(mouseX, mouseY, leftX, PANEL_TOP, panelWidth, panelBottom - PANEL_TOP)) {
                // Converts the click's offset from the panel top into a row and adds the scroll:
                // with leftScroll 5, a click 40 pixels down is row 2, index 7.
                int index = leftScroll + (int) ((mouseY - PANEL_TOP) / ROW_HEIGHT);
                if (index >= 0 && index < items.size()) {
                    items.remove(index);
                    return true;
                }
            }
            // Clic sur une suggestion : elle est ajoutee.
            if (isInside(mouseX, mouseY, rightX, PANEL_TOP, panelWidth, panelBottom - PANEL_TOP)) {
                List<String> filtered = filteredSuggestions();
                int index = rightScroll + (int) ((mouseY - PANEL_TOP) / ROW_HEIGHT);
                if (index >= 0 && index < filtered.size()) {
                    addValue(filtered.get(index));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only the sign of the wheel delta is used, and each notch moves three rows; scrolling up
        // lowers the offset, which is floored at 0 here and clamped above on the next render.
        int step = (int) Math.signum(scrollY);
        if (step == 0) {
            return false;
        }
        if (isInside(mouseX, mouseY, leftX, PANEL_TOP, panelWidth, panelBottom - PANEL_TOP)) {
            leftScroll = Math.max(0, leftScroll - step * 3);
            return true;
        }
        if (isInside(mouseX, mouseY, rightX, PANEL_TOP, panelWidth, panelBottom - PANEL_TOP)) {
            rightScroll = Math.max(0, rightScroll - step * 3);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Either of the two tested key codes, while the input box has focus, submits the input the
        // same way the Add button does and consumes the key.
        if (input != null && input.isFocused() && (keyCode == 257 || keyCode == 335)) {
            addFromInput();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void onClose() {
        // Returns to the screen that opened this one instead of closing to the game; Done and
        // Cancel both go through here.
        Minecraft.getInstance().setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game running while the editor is open.
        return false;
    }
}
