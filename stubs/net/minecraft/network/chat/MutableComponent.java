// Stand-in for Minecraft 1.21.1 (not served here): MutableComponent, with translations read from every assets/*/lang/en_us.json on the class path.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    // Either literal text (key == null) or a translation key with its fallback and arguments.
    private final String literal;
    private final String key;
    private final String fallback;
    private final Object[] args;
    private final List<Component> siblings;
    private Style style;

    private MutableComponent(String literal, String key, String fallback, Object[] args, List<Component> siblings, Style style) {
        this.literal = literal;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
        this.siblings = siblings;
        this.style = style;
    }

    static MutableComponent ofLiteral(String text) {
        return new MutableComponent(text, null, null, new Object[0], new ArrayList<>(), Style.EMPTY);
    }

    static MutableComponent ofTranslatable(String key, String fallback, Object[] args) {
        return new MutableComponent(null, key, fallback, args == null ? new Object[0] : args, new ArrayList<>(), Style.EMPTY);
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(Style style) {
        return setStyle(style);
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        return setStyle(style.applyFormats(formats));
    }

    public MutableComponent withStyle(ChatFormatting format) {
        return setStyle(style.applyFormat(format));
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public MutableComponent copy() {
        return new MutableComponent(literal, key, fallback, args, new ArrayList<>(siblings), style);
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? literal : translate());
        for (Component sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }

    private String translate() {
        String template = Lang.TABLE.get(key);
        if (template == null) {
            template = fallback != null ? fallback : key;
        }
        try {
            return format(template);
        } catch (IllegalArgumentException e) {
            // As the game does: a template that does not fit its arguments shows as written.
            return template;
        }
    }

    private String format(String template) {
        StringBuilder out = new StringBuilder();
        Matcher m = FORMAT.matcher(template);
        int next = 0;
        int last = 0;
        while (m.find(last)) {
            String between = template.substring(last, m.start());
            if (between.indexOf('%') >= 0) {
                throw new IllegalArgumentException(template);
            }
            out.append(between);
            String type = m.group(2);
            if ("%".equals(type) && "%%".equals(m.group())) {
                out.append('%');
            } else if ("s".equals(type)) {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (index < 0 || index >= args.length) {
                    throw new IllegalArgumentException(template);
                }
                Object arg = args[index];
                out.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
            } else {
                throw new IllegalArgumentException(template);
            }
            last = m.end();
        }
        String rest = template.substring(last);
        if (rest.indexOf('%') >= 0) {
            throw new IllegalArgumentException(template);
        }
        return out.append(rest).toString();
    }

    /** The en_us table, merged from every {@code assets/<ns>/lang/en_us.json} on the class path, loaded once. */
    private static final class Lang {
        private static final Pattern UNSUPPORTED = Pattern.compile("%(\\d+\\$)?[\\d.]*[df]");
        private static final Pattern LANG_ENTRY = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
        static final Map<String, String> TABLE = load();

        private static Map<String, String> load() {
            Set<Path> roots = new LinkedHashSet<>();
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) {
                loader = MutableComponent.class.getClassLoader();
            }
            try {
                Enumeration<URL> urls = loader.getResources("assets");
                for (URL url : Collections.list(urls)) {
                    if ("file".equals(url.getProtocol())) {
                        roots.add(Paths.get(url.toURI()).getParent());
                    } else if ("jar".equals(url.getProtocol())) {
                        roots.add(Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI()));
                    }
                }
            } catch (Exception e) {
                // Fall through to the class path entries below.
            }
            for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
                if (!entry.isEmpty()) {
                    roots.add(Paths.get(entry).toAbsolutePath());
                }
            }
            Map<String, String> table = new HashMap<>();
            for (Path root : roots) {
                try {
                    if (Files.isDirectory(root.resolve("assets"))) {
                        try (Stream<Path> namespaces = Files.list(root.resolve("assets"))) {
                            for (Path ns : namespaces.toList()) {
                                Path file = ns.resolve("lang").resolve("en_us.json");
                                if (Files.isRegularFile(file)) {
                                    try (InputStream in = Files.newInputStream(file)) {
                                        read(in, table);
                                    }
                                }
                            }
                        }
                    } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                        try (ZipFile zip = new ZipFile(root.toFile())) {
                            for (ZipEntry e : Collections.list(zip.entries())) {
                                if (LANG_ENTRY.matcher(e.getName()).matches()) {
                                    try (InputStream in = zip.getInputStream(e)) {
                                        read(in, table);
                                    }
                                }
                            }
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    // An unreadable root or file is skipped.
                }
            }
            return table;
        }

        private static void read(InputStream in, Map<String, String> table) throws IOException {
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        table.put(e.getKey(), UNSUPPORTED.matcher(e.getValue().getAsString()).replaceAll("%$1s"));
                    }
                }
            }
        }
    }
}
