// Stand-in for AutoConfig (not served here): JSON5 serializer over Jankson, file <game dir>/config/<name>.json5.
package me.shedaniel.autoconfig.serializer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import blue.endless.jankson.Jankson;
import blue.endless.jankson.api.SyntaxError;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

import net.minecraft.client.Minecraft;

import org.slf4j.LoggerFactory;

public class JanksonConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
    private final Jankson jankson = Jankson.builder().build();
    private final Config definition;
    private final Class<T> configClass;

    public JanksonConfigSerializer(Config definition, Class<T> configClass) {
        this.definition = definition;
        this.configClass = configClass;
    }

    private Path path() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve(definition.name() + ".json5");
    }

    @Override
    public void serialize(T config) {
        try {
            Files.createDirectories(path().getParent());
            Files.writeString(path(), jankson.toJson(config).toJson(true, true));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A missing file is written with the defaults; a file that cannot be read is logged and the defaults used. */
    @Override
    public T deserialize() {
        T defaults;
        try {
            defaults = configClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create config " + configClass.getName(), e);
        }
        if (!Files.exists(path())) {
            serialize(defaults);
            return defaults;
        }
        try {
            return jankson.fromJson(jankson.load(path().toFile()), configClass);
        } catch (IOException | SyntaxError e) {
            // AutoConfig's own serializer does not fall back here: a file it cannot read or parse
            // makes deserialize throw a SerializationException.
            LoggerFactory.getLogger(JanksonConfigSerializer.class).error("Cannot load config {}, using the defaults", path(), e);
            return defaults;
        }
    }
}
