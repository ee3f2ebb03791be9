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

/** Rows (24 high) place their widgets while rendering, so a frame is rendered before rows take clicks. */
public abstract class AbstractConfigScreen extends Screen {
    private static final int LIST_TOP = 44;
    private static final int ROW = 24;

    public int selectedCategoryIndex;
    public final List<Button> tabButtons = new ArrayList<>();
    private final Screen parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;
    private int scroll;
    private AbstractConfigListEntry<?> focusedEntry;

    protected AbstractConfigScreen(Screen parent, Component title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    @Override
    protected void init() {
        tabButtons.clear();
        int x = 16;
        for (int i = 0; i < categories.size(); i++) {
            int index = i;
            Component label = categories.get(i).getCategoryKey();
            int w = font.width(label) + 12;
            tabButtons.add(addRenderableWidget(Button.builder(label, b -> {
                selectedCategoryIndex = index;
                scroll = 0;
            }).bounds(x, 20, w, 20).build()));
            x += w + 4;
        }
        addRenderableWidget(Button.builder(Component.translatableWithFallback("gui.cancel", "Cancel"), b -> onClose())
                .bounds(width / 2 - 154, height - 24, 150, 20).build());
        addRenderableWidget(Button.builder(Component.translatableWithFallback("text.cloth-config.save_and_done", "Save & Quit"), b -> saveAll())
                .bounds(width / 2 + 4, height - 24, 150, 20).build());
    }

    public List<ConfigCategory> getCategories() {
        return categories;
    }

    public List<AbstractConfigListEntry<?>> getSelectedEntries() {
        return categories.get(selectedCategoryIndex).getEntries();
    }

    public void scrollTo(AbstractConfigListEntry<?> entry) {
        int offset = getSelectedEntries().indexOf(entry) * ROW;
        scroll = Math.max(Math.min(scroll, offset), offset + ROW - (height - 40 - LIST_TOP));
    }

    public boolean hasErrors() {
        return firstError().isPresent();
    }

    private Optional<Component> firstError() {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                Optional<Component> error = entry.getConfigError();
                if (error.isPresent()) {
                    return Optional.of(Component.empty().append(entry.getFieldName()).append(": ").append(error.get()));
                }
            }
        }
        return Optional.empty();
    }

    private void saveAll() {
        if (!hasErrors()) {
            // A click on Save & Quit while an entry has an error simply does nothing here; Cloth
            // Config instead makes that button inactive and shows the error on it.
            categories.forEach(category -> category.getEntries().forEach(AbstractConfigListEntry::save));
            savingRunnable.run();
            onClose();
        }
    }

    @Override
    public void onClose() {
        // This stub goes back to the parent at once, even with unsaved edits, where Cloth Config
        // first asks whether to leave without saving.
        Minecraft.getInstance().setScreen(parent);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        super.render(graphics, mouseX, mouseY, delta);
        graphics.drawCenteredString(font, title, width / 2, 6, 0xFFFFFF);
        List<AbstractConfigListEntry<?>> entries = getSelectedEntries();
        for (int i = 0; i < entries.size(); i++) {
            int y = LIST_TOP - scroll + i * ROW;
            if (y + ROW > LIST_TOP && y < height - 40) {
                entries.get(i).render(graphics, i, y, 16, width - 32, ROW, mouseX, mouseY, mouseY >= y && mouseY < y + ROW, delta);
            }
        }
        firstError().ifPresent(error -> graphics.drawCenteredString(font, error, width / 2, height - 36, 0xFF5555));
    }

    /** A row under the mouse takes the keys until the next click. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        focusedEntry = null;
        if (super.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        int row = (int) (mouseY - LIST_TOP + scroll) / ROW;
        if (mouseY >= LIST_TOP && mouseY < height - 40 && mouseX >= 16 && mouseX < width - 16 && row < getSelectedEntries().size()) {
            focusedEntry = getSelectedEntries().get(row);
        }
        return focusedEntry != null && focusedEntry.mouseClicked(mouseX, mouseY, button);
    }

    /** Escape still closes the screen (as Cancel). */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return focusedEntry != null && keyCode != 256 ? focusedEntry.keyPressed(keyCode, scanCode, modifiers) : super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        return focusedEntry != null ? focusedEntry.charTyped(codePoint, modifiers) : super.charTyped(codePoint, modifiers);
    }
}
