// Stand-in for Minecraft 1.21.1 (not served here): the profiler handed to reload listeners (records nothing here).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
