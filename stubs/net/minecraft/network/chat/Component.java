// Stand-in for Minecraft 1.21.1 (not served here): Component, a chat/GUI text (literal or translated).
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** The plain text: this part, then every sibling; translation keys resolved from the en_us lang files. */
    String getString();

    Style getStyle();

    List<Component> getSiblings();

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return MutableComponent.ofLiteral(text);
    }

    static MutableComponent empty() {
        return MutableComponent.ofLiteral("");
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.ofTranslatable(key, null, args);
    }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return MutableComponent.ofTranslatable(key, fallback, args);
    }
}
