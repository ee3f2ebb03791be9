// Stand-in for AutoConfig (not served here): JSON5 serializer over Jankson, file <game dir>/config/<name>.json5.
package me.shedaniel.autoconfig.serializer;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import blue.endless.jankson.Jankson;
import blue.endless.jankson.api.SyntaxError;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

import net.minecraft.client.Minecraft;

public class JanksonConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
    private final Config definition;
    private final Class<T> configClass;
    private final Jankson jankson;

    public JanksonConfigSerializer(Config definition, Class<T> configClass) {
        this(definition, configClass, Jankson.builder().build());
    }

    public JanksonConfigSerializer(Config definition, Class<T> configClass, Jankson jankson) {
        this.definition = definition;
        this.configClass = configClass;
        this.jankson = jankson;
    }

    private Path getConfigPath() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve(definition.name() + ".json5");
    }

    @Override
    public void serialize(T config) throws SerializationException {
        Path path = getConfigPath();
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, jankson.toJson(config).toJson(true, true), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }

    /** Reads the file; when it is absent the defaults are written and returned. */
    @Override
    public T deserialize() throws SerializationException {
        Path path = getConfigPath();
        if (!Files.exists(path)) {
            T defaults = createDefault();
            serialize(defaults);
            return defaults;
        }
        try {
            T config = jankson.fromJson(jankson.load(path.toFile()), configClass);
            if (config == null) {
                throw new SerializationException(new IOException("Cannot read " + path));
            }
            return config;
        } catch (IOException | SyntaxError e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public T createDefault() {
        try {
            Constructor<T> constructor = configClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No default constructor in " + configClass.getName(), e);
        }
    }
}
