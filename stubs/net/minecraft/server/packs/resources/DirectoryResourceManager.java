// Stand-in for Minecraft 1.21.1 (not served here): a ResourceManager over pack folders on disk
// (<pack>/data/<ns>/<path> for server data); later packs override earlier ones, as higher packs do in the game.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

public class DirectoryResourceManager implements ResourceManager {
    private final PackType type;
    private final List<Path> packRoots;

    public DirectoryResourceManager(PackType type, Path... packRoots) {
        this.type = type;
        this.packRoots = List.of(packRoots);
    }

    /** A server data pack folder (the one holding {@code data/}). */
    public DirectoryResourceManager(Path packRoot) {
        this(PackType.SERVER_DATA, packRoot);
    }

    private Path typeRoot(Path packRoot) {
        return packRoot.resolve(type.getDirectory());
    }

    @Override
    public Set<String> getNamespaces() {
        Set<String> namespaces = new TreeSet<>();
        for (Path root : packRoots) {
            Path typeRoot = typeRoot(root);
            if (!Files.isDirectory(typeRoot)) {
                continue;
            }
            try (Stream<Path> children = Files.list(typeRoot)) {
                children.filter(Files::isDirectory).map(p -> p.getFileName().toString())
                        .filter(ResourceLocation::isValidNamespace).forEach(namespaces::add);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return namespaces;
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation location) {
        Optional<Resource> found = Optional.empty();
        for (Path root : packRoots) {
            Path file = typeRoot(root).resolve(location.getNamespace()).resolve(location.getPath());
            if (Files.isRegularFile(file)) {
                found = Optional.of(resource(root, file));
            }
        }
        return found;
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> result = new TreeMap<>();
        for (Path root : packRoots) {
            for (String namespace : getNamespaces()) {
                Path nsRoot = typeRoot(root).resolve(namespace);
                Path dir = nsRoot.resolve(path);
                if (!Files.isDirectory(dir)) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(dir)) {
                    files.filter(Files::isRegularFile).sorted().forEach(file -> {
                        String relative = nsRoot.relativize(file).toString().replace('\\', '/');
                        ResourceLocation id = ResourceLocation.tryBuild(namespace, relative);
                        if (id != null && filter.test(id)) {
                            result.put(id, resource(root, file));
                        }
                    });
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return result;
    }

    private static Resource resource(Path root, Path file) {
        return new Resource(root.getFileName() == null ? root.toString() : root.getFileName().toString(),
                () -> Files.newInputStream(file));
    }
}
