// Stand-in for Cloth Config (not served here): the config screen: one tab per category, the selected tab's rows, Save and Cancel.
package me.shedaniel.clothconfig2.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Layout: title at the top, tab buttons below it (wrapping onto more rows when they do not fit),
 * the selected tab's rows in a scrolling list, the first error above the bottom buttons, and
 * Cancel / Save at the bottom. Rows place their widgets while rendering, as in the game, so a
 * frame is rendered before rows take clicks.
 */
public abstract class AbstractConfigScreen extends Screen {
    private static final int TAB_HEIGHT = 20;
    private static final int SIDE_MARGIN = 16;

    public int selectedCategoryIndex;
    public final List<Button> tabButtons = new ArrayList<>();
    public Button saveButton;
    public Button cancelButton;

    protected final Screen parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;
    private int listTop;
    private int scroll;
    private AbstractConfigListEntry<?> focusedEntry;

    protected AbstractConfigScreen(Screen parent, Component title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = List.copyOf(categories);
        this.savingRunnable = savingRunnable;
    }

    @Override
    protected void init() {
        tabButtons.clear();
        int x = SIDE_MARGIN;
        int y = 20;
        for (int i = 0; i < categories.size(); i++) {
            Component label = categories.get(i).getCategoryKey();
            int w = font.width(label) + 12;
            if (x > SIDE_MARGIN && x + w > width - SIDE_MARGIN) {
                x = SIDE_MARGIN;
                y += TAB_HEIGHT + 2;
            }
            int index = i;
            Button tab = Button.builder(label, b -> selectCategory(index)).bounds(x, y, w, TAB_HEIGHT).build();
            tabButtons.add(addRenderableWidget(tab));
            x += w + 4;
        }
        listTop = y + TAB_HEIGHT + 4;
        cancelButton = addRenderableWidget(Button.builder(Component.translatableWithFallback("gui.cancel", "Cancel"), b -> onClose())
                .bounds(width / 2 - 154, height - 24, 150, 20).build());
        saveButton = addRenderableWidget(Button.builder(Component.translatableWithFallback("text.cloth-config.save_and_done", "Save & Quit"), b -> saveAll())
                .bounds(width / 2 + 4, height - 24, 150, 20).build());
        scroll = Math.min(scroll, maxScroll());
        updateButtons();
    }

    public List<ConfigCategory> getCategories() {
        return categories;
    }

    public ConfigCategory getSelectedCategory() {
        return categories.isEmpty() ? null : categories.get(Math.max(0, Math.min(selectedCategoryIndex, categories.size() - 1)));
    }

    /** The rows of the selected tab, top to bottom. */
    public List<AbstractConfigListEntry<?>> getSelectedEntries() {
        ConfigCategory category = getSelectedCategory();
        return category == null ? List.of() : category.getEntries();
    }

    public void selectCategory(int index) {
        selectedCategoryIndex = index;
        scroll = 0;
        focus(null);
        updateButtons();
    }

    /** Top y of the entry's row at the current scroll, or -1 when it is not in the selected tab. */
    public int getRowTop(AbstractConfigListEntry<?> entry) {
        int offset = rowOffset(entry);
        return offset < 0 ? -1 : listTop + offset - scroll;
    }

    public int getRowLeft() {
        return SIDE_MARGIN;
    }

    public int getRowWidth() {
        return width - 2 * SIDE_MARGIN;
    }

    public int getListTop() {
        return listTop;
    }

    public int getListBottom() {
        return height - 40;
    }

    /** Scrolls the list so the entry's row is wholly visible. */
    public void scrollTo(AbstractConfigListEntry<?> entry) {
        int offset = rowOffset(entry);
        if (offset < 0) {
            return;
        }
        int visible = getListBottom() - listTop;
        if (offset < scroll) {
            scroll = offset;
        } else if (offset + entry.getItemHeight() > scroll + visible) {
            scroll = offset + entry.getItemHeight() - visible;
        }
        scroll = Math.max(0, Math.min(scroll, maxScroll()));
    }

    /** Any row of any tab reporting an error. */
    public boolean hasErrors() {
        return firstError().isPresent();
    }

    public boolean isEdited() {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                if (entry.isEdited()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** "Field: error" of the first erroneous row, the selected tab's rows first. */
    public Optional<Component> firstError() {
        List<AbstractConfigListEntry<?>> ordered = new ArrayList<>(getSelectedEntries());
        for (ConfigCategory category : categories) {
            ordered.addAll(category.getEntries());
        }
        for (AbstractConfigListEntry<?> entry : ordered) {
            Optional<Component> error = entry.getConfigError();
            if (error.isPresent()) {
                return Optional.of(Component.empty().append(entry.getFieldName()).append(": ").append(error.get()));
            }
        }
        return Optional.empty();
    }

    /** Refused while any row has an error; otherwise every row saves, then the saving runnable runs, then back to the parent. */
    protected void saveAll() {
        if (hasErrors()) {
            return;
        }
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                entry.save();
            }
        }
        if (savingRunnable != null) {
            savingRunnable.run();
        }
        Minecraft.getInstance().setScreen(parent);
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().setScreen(parent);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        updateButtons();
        super.render(graphics, mouseX, mouseY, delta);
        graphics.drawCenteredString(font, title, width / 2, 6, 0xFFFFFF);
        List<AbstractConfigListEntry<?>> entries = getSelectedEntries();
        int y = listTop - scroll;
        for (int i = 0; i < entries.size(); i++) {
            AbstractConfigListEntry<?> entry = entries.get(i);
            int h = entry.getItemHeight();
            if (y + h > listTop && y < getListBottom()) {
                boolean hovered = mouseX >= getRowLeft() && mouseX < getRowLeft() + getRowWidth() && mouseY >= y && mouseY < y + h;
                entry.render(graphics, i, y, getRowLeft(), getRowWidth(), h, mouseX, mouseY, hovered, delta);
            }
            y += h;
        }
        firstError().ifPresent(error -> graphics.drawCenteredString(font, error, width / 2, height - 36, 0xFF5555));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) {
            if (Minecraft.getInstance().screen == this) {
                focus(null);
            }
            return true;
        }
        AbstractConfigListEntry<?> entry = entryAt(mouseX, mouseY);
        focus(entry);
        boolean handled = entry != null && entry.mouseClicked(mouseX, mouseY, button);
        updateButtons();
        return handled;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        boolean handled = focusedEntry != null && focusedEntry.mouseReleased(mouseX, mouseY, button);
        return super.mouseReleased(mouseX, mouseY, button) || handled;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (mouseY >= listTop && mouseY < getListBottom()) {
            scroll = Math.max(0, Math.min(scroll - (int) Math.round(scrollY * 24), maxScroll()));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /** Keys go to the focused row first; Escape still closes the screen (as Cancel). */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (focusedEntry != null) {
            if (focusedEntry.keyPressed(keyCode, scanCode, modifiers)) {
                updateButtons();
                return true;
            }
            if (keyCode != 256) {
                return false;
            }
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (focusedEntry != null) {
            boolean handled = focusedEntry.charTyped(codePoint, modifiers);
            updateButtons();
            return handled;
        }
        return super.charTyped(codePoint, modifiers);
    }

    private void focus(AbstractConfigListEntry<?> entry) {
        if (focusedEntry != null && focusedEntry != entry) {
            focusedEntry.setFocused(false);
        }
        focusedEntry = entry;
    }

    private AbstractConfigListEntry<?> entryAt(double mouseX, double mouseY) {
        if (mouseY < listTop || mouseY >= getListBottom() || mouseX < getRowLeft() || mouseX >= getRowLeft() + getRowWidth()) {
            return null;
        }
        int y = listTop - scroll;
        for (AbstractConfigListEntry<?> entry : getSelectedEntries()) {
            int h = entry.getItemHeight();
            if (mouseY >= y && mouseY < y + h) {
                return entry;
            }
            y += h;
        }
        return null;
    }

    private int rowOffset(AbstractConfigListEntry<?> entry) {
        int offset = 0;
        for (AbstractConfigListEntry<?> e : getSelectedEntries()) {
            if (e == entry) {
                return offset;
            }
            offset += e.getItemHeight();
        }
        return -1;
    }

    private int maxScroll() {
        int total = 0;
        for (AbstractConfigListEntry<?> e : getSelectedEntries()) {
            total += e.getItemHeight();
        }
        return Math.max(0, total - (getListBottom() - listTop));
    }

    private void updateButtons() {
        for (int i = 0; i < tabButtons.size(); i++) {
            tabButtons.get(i).active = i != selectedCategoryIndex;
        }
        if (saveButton != null) {
            saveButton.active = !hasErrors();
        }
    }
}
