// Stand-in for Architectury API (not served here): an event holding listeners, called through its invoker.
package dev.architectury.event;

public interface Event<T> {
    T invoker();

    void register(T listener);
}
