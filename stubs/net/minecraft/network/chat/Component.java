// Stand-in for Minecraft 1.21.1 (not served here): Component, a chat/GUI text (literal or translated).
package net.minecraft.network.chat;

public interface Component {
    /** The plain text: this part, then every sibling; translation keys resolved from the en_us lang files. */
    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) { return new MutableComponent(text); }

    static MutableComponent empty() { return literal(""); }

    static MutableComponent translatable(String key, Object... args) { return translatableWithFallback(key, null, args); }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return new MutableComponent(MutableComponent.translate(key, fallback, args));
    }
}
