// Stand-in for Minecraft 1.21.1 (not served here): one level holding and ticking every entity (no blocks).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.AABB;

/**
 * Holds a flat entity list that tick walks once per call, bumping game time first and dropping
 * removed entities afterwards; every lookup skips removed entities.
 */
public class Level {
    private static final Registry<Biome> BIOMES = new MappedRegistry<>(Registries.BIOME);

    static {
        for (String biome : new String[] {"plains", "forest", "taiga", "desert", "ocean"}) {
            Registry.register(BIOMES, ResourceLocation.withDefaultNamespace(biome), new Biome());
        }
    }

    public final boolean isClientSide;
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    /** Stand-in: a server level. */
    public Level() {
        this(false);
    }

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public DamageSources damageSources() {
        // Builds a new set on every call, where the game's level keeps one.
        return new DamageSources();
    }

    /** The level's registries: biomes only here (a few vanilla ids). */
    public RegistryAccess registryAccess() {
        return new RegistryAccess() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
                // Every registry other than biomes throws here; the game's level has the others
                // too.
                if (!key.equals(Registries.BIOME)) {
                    throw new IllegalStateException("Missing registry: " + key);
                }
                return (Registry<E>) BIOMES;
            }
        };
    }

    public long getGameTime() {
        return gameTime;
    }

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        return entities.add(entity);
    }

    /** Stand-in for the server tick: every entity present at the start ticks once. */
    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    private Stream<Entity> live() {
        return entities.stream().filter(entity -> !entity.isRemoved());
    }

    public Iterable<Entity> getAllEntities() {
        return live().toList();
    }

    public Entity getEntity(int id) {
        return live().filter(entity -> entity.getId() == id).findFirst().orElse(null);
    }

    public Player getPlayerByUUID(UUID uuid) {
        return (Player) live().filter(entity -> entity instanceof Player && entity.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public List<Entity> getEntities(Entity except, AABB area, Predicate<? super Entity> predicate) {
        return getEntitiesOfClass(Entity.class, area, entity -> entity != except && predicate.test(entity));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> predicate) {
        return live().filter(entity -> type.isInstance(entity) && entity.getBoundingBox().intersects(area))
                .map(type::cast).filter(predicate).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, entity -> true);
    }
}
