// Stand-in for Minecraft 1.21.1 (not served here): a ResourceManager over one data pack folder on disk (<pack>/data/<ns>/<path>).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class DirectoryResourceManager implements ResourceManager {
    private final Path data;

    /** A server data pack folder (the one holding {@code data/}). */
    public DirectoryResourceManager(Path packRoot) {
        this.data = packRoot.resolve("data");
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> result = new TreeMap<>();
        if (!Files.isDirectory(data)) {
            return result;
        }
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path nsRoot : namespaces.toList()) {
                Path dir = nsRoot.resolve(path);
                if (!Files.isDirectory(dir)) {
                    continue;
                }
                List<Path> files;
                try (Stream<Path> walk = Files.walk(dir)) {
                    files = walk.filter(Files::isRegularFile).toList();
                }
                for (Path file : files) {
                    String relative = nsRoot.relativize(file).toString().replace('\\', '/');
                    ResourceLocation id = ResourceLocation.tryBuild(nsRoot.getFileName().toString(), relative);
                    if (id != null && filter.test(id)) {
                        result.put(id, new Resource(() -> Files.newInputStream(file)));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return result;
    }
}
