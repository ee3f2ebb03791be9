// Stand-in for Minecraft 1.21.1 (not served here): the profiler handed to reload listeners.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    void push(String name);

    void pop();

    default void popPush(String name) {
        pop();
        push(name);
    }
}
