// Stand-in for Minecraft 1.21.1 (not served here): NarratableEntry, a widget the narrator can read (no narrator here).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
