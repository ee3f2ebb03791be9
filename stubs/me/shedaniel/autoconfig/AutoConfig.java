// Stand-in for AutoConfig (not served here): registry of config models, each loaded through its serializer.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;

public final class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

    private AutoConfig() {
    }

    /** Registers the model and loads it at once (a missing file is written with the defaults). */
    public static <T extends ConfigData> ConfigHolder<T> register(Class<T> configClass, ConfigSerializer.Factory<T> serializerFactory) {
        Config definition = configClass.getAnnotation(Config.class);
        if (definition == null) {
            throw new IllegalArgumentException(configClass.getName() + " has no @Config annotation");
        }
        if (HOLDERS.containsKey(configClass)) {
            throw new IllegalStateException("Config already registered: " + configClass.getName());
        }
        Holder<T> holder = new Holder<>(configClass, serializerFactory.create(definition, configClass));
        HOLDERS.put(configClass, holder);
        holder.load();
        return holder;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> configClass) {
        ConfigHolder<T> holder = (ConfigHolder<T>) HOLDERS.get(configClass);
        if (holder == null) {
            throw new RuntimeException("Config " + configClass.getName() + " has not been registered");
        }
        return holder;
    }

    private static final class Holder<T extends ConfigData> implements ConfigHolder<T> {
        private final Class<T> configClass;
        private final ConfigSerializer<T> serializer;
        private T config;

        Holder(Class<T> configClass, ConfigSerializer<T> serializer) {
            this.configClass = configClass;
            this.serializer = serializer;
        }

        @Override
        public T getConfig() {
            return config;
        }

        @Override
        public void save() {
            try {
                serializer.serialize(config);
            } catch (ConfigSerializer.SerializationException e) {
                throw new RuntimeException("Failed to save config " + configClass.getName(), e);
            }
        }

        /** An unreadable or invalid file leaves the defaults in place and reports false. */
        @Override
        public boolean load() {
            try {
                T loaded = serializer.deserialize();
                loaded.validatePostLoad();
                config = loaded;
                return true;
            } catch (ConfigSerializer.SerializationException | ConfigData.ValidationException e) {
                System.err.println("[AutoConfig] Failed to load " + configClass.getName() + ", using defaults: " + e);
                config = serializer.createDefault();
                return false;
            }
        }
    }
}
