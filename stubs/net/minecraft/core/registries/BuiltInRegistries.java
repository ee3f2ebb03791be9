// Stand-in for Minecraft 1.21.1 (not served here): the built-in registries (filled with the vanilla entries the stand-in knows).
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<MobEffect> MOB_EFFECT = new MappedRegistry<>(Registries.MOB_EFFECT);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new MappedRegistry<>(Registries.ENTITY_TYPE);
    public static final Registry<Item> ITEM = new MappedRegistry<>(Registries.ITEM);

    static {
        // Stand-in for the game's bootstrap.
        EntityType.bootstrap();
    }
}
