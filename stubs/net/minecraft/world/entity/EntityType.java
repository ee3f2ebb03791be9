// Stand-in for Minecraft 1.21.1 (not served here): an entity type (size, tags; no factory: entities are made with new).
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player",
            Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F));
    public static final EntityType<Zombie> ZOMBIE = register("zombie",
            Builder.<Zombie>createNothing(MobCategory.MONSTER).sized(0.6F, 1.95F).eyeHeight(1.74F));

    final float width;
    final float height;
    final float eyeHeight;
    private final Set<TagKey<EntityType<?>>> tags = new HashSet<>();

    private EntityType(float width, float height, float eyeHeight) {
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), builder.build(name));
    }

    /** Stand-in for the game's bootstrap: loading this class registers the types above. */
    public static void bootstrap() {
    }

    public static ResourceLocation getKey(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }

    public boolean is(TagKey<EntityType<?>> tag) {
        return tags.contains(tag);
    }

    /** Stand-in for the game's tag loading: this type becomes a member of {@code tag}. */
    public EntityType<T> bindTag(TagKey<EntityType<?>> tag) {
        tags.add(tag);
        return this;
    }

    public Component getDescription() {
        return Component.translatable("entity." + getKey(this).toLanguageKey());
    }

    public static class Builder<T extends Entity> {
        private float width = 0.6F;
        private float height = 1.8F;
        private Float eyeHeight;

        /**
         * The category is ignored here, while Minecraft's builder keeps it for the built type.
         */
        public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
            return new Builder<>();
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        public EntityType<T> build(String name) {
            return new EntityType<>(width, height, eyeHeight != null ? eyeHeight : height * 0.85F);
        }
    }
}
