// Stand-in for Minecraft 1.21.1 (not served here): EditBox, a one-line text field (typed characters, Backspace/Delete, arrows, responder).
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private boolean isEditable = true;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
            onValueChange(value);
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursorPos = value.length();
        onValueChange(value);
    }

    public void insertText(String text) {
        String allowed = text.length() > maxLength - value.length() ? text.substring(0, Math.max(0, maxLength - value.length())) : text;
        value = value.substring(0, cursorPos) + allowed + value.substring(cursorPos);
        cursorPos += allowed.length();
        onValueChange(value);
    }

    /** Deletes {@code count} characters after the cursor (negative: before it). */
    public void deleteChars(int count) {
        if (value.isEmpty() || count == 0) {
            return;
        }
        int end = Math.max(0, Math.min(value.length(), cursorPos + count));
        int start = Math.min(cursorPos, end);
        end = Math.max(cursorPos, end);
        value = value.substring(0, start) + value.substring(end);
        cursorPos = start;
        onValueChange(value);
    }

    private void onValueChange(String newValue) {
        if (responder != null) {
            responder.accept(newValue);
        }
    }

    public int getCursorPosition() {
        return cursorPos;
    }

    public void setCursorPosition(int pos) {
        cursorPos = Math.max(0, Math.min(value.length(), pos));
    }

    public void moveCursorToStart(boolean select) {
        setCursorPosition(0);
    }

    public void moveCursorToEnd(boolean select) {
        setCursorPosition(value.length());
    }

    public void setEditable(boolean editable) {
        this.isEditable = editable;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public boolean canConsumeInput() {
        return visible && isFocused() && isEditable;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!isActive() || !isFocused()) {
            return false;
        }
        switch (keyCode) {
            case 259 -> { // Backspace
                if (isEditable) {
                    deleteChars(-1);
                }
                return true;
            }
            case 261 -> { // Delete
                if (isEditable) {
                    deleteChars(1);
                }
                return true;
            }
            case 262 -> { // Right
                setCursorPosition(cursorPos + 1);
                return true;
            }
            case 263 -> { // Left
                setCursorPosition(cursorPos - 1);
                return true;
            }
            case 268 -> { // Home
                moveCursorToStart(false);
                return true;
            }
            case 269 -> { // End
                moveCursorToEnd(false);
                return true;
            }
            default -> {
                // Enter (257) is not the box's: the screen handles it.
                return false;
            }
        }
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!canConsumeInput()) {
            return false;
        }
        if (codePoint != '\u00a7' && codePoint >= ' ' && codePoint != 127) {
            insertText(Character.toString(codePoint));
            return true;
        }
        return false;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        int chars = font.plainSubstrByWidth(value, (int) mouseX - getX() - 4).length();
        setCursorPosition(chars);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX() - 1, getY() - 1, getX() + width + 1, getY() + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFF000000);
        int textY = getY() + (height - 8) / 2;
        if (value.isEmpty() && hint != null && !isFocused()) {
            graphics.drawString(font, hint, getX() + 4, textY, 0x707070);
        } else {
            graphics.drawString(font, font.plainSubstrByWidth(value, width - 8), getX() + 4, textY, isEditable ? 0xE0E0E0 : 0x707070);
        }
    }
}
