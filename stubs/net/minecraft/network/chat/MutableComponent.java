// Stand-in for Minecraft 1.21.1 (not served here): MutableComponent, with translations read from every assets/*/lang/en_us.json class path directory; a translation is resolved when made, and styles are not kept (no renderer).
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private static Map<String, String> lang;

    private final String text;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text) { this.text = text; }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) { return append(Component.literal(text)); }

    /**
     * The format is ignored and no style is kept, unlike Minecraft, which adds the format to this
     * component's style.
     */
    public MutableComponent withStyle(ChatFormatting format) { return this; }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text);
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override
    public String toString() { return getString(); }

    /** The en_us template (else the fallback, else the key) with %s and %n$s filled in; any other % stays as written. */
    static String translate(String key, String fallback, Object[] args) {
        int[] next = {0};
        return FORMAT.matcher(lang().getOrDefault(key, fallback != null ? fallback : key)).replaceAll(m -> {
            if (m.group(2).equals("%")) {
                return "%";
            }
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next[0]++;
            Object arg = i < args.length ? args[i] : m.group();
            return Matcher.quoteReplacement(arg instanceof Component c ? c.getString() : String.valueOf(arg));
        });
    }

    private static synchronized Map<String, String> lang() {
        if (lang == null) {
            lang = new HashMap<>();
            try {
                for (URL url : Collections.list(MutableComponent.class.getClassLoader().getResources("assets"))) {
                    if (url.getProtocol().equals("file")) {
                        try (Stream<Path> namespaces = Files.list(Path.of(url.toURI()))) {
                            for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                                JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()
                                        .forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the lang files", e);
            }
        }
        return lang;
    }
}
