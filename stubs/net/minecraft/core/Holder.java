// Stand-in for Minecraft 1.21.1 (not served here): a reference to a (usually registered) value.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    record Reference<T>(T value) implements Holder<T> {
    }
}
