// Stand-in for Minecraft 1.21.1 (not served here): the profiler that records nothing.
package net.minecraft.util.profiling;

public final class InactiveProfiler implements ProfilerFiller {
    public static final InactiveProfiler INSTANCE = new InactiveProfiler();

    private InactiveProfiler() {
    }

    @Override
    public void push(String name) {
    }

    @Override
    public void pop() {
    }
}
