// Stand-in for Minecraft 1.21.1 (not served here): a reload listener split into prepare and apply.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    @Override
    public final void reload(ResourceManager resourceManager) {
        ProfilerFiller profiler = new ProfilerFiller() {
        };
        apply(prepare(resourceManager, profiler), resourceManager, profiler);
    }

    protected abstract T prepare(ResourceManager resourceManager, ProfilerFiller profiler);

    protected abstract void apply(T prepared, ResourceManager resourceManager, ProfilerFiller profiler);
}
