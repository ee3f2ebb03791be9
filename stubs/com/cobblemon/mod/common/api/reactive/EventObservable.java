// Stand-in for Cobblemon (not served here): an event stream; emit() hands each event to every subscriber.
package com.cobblemon.mod.common.api.reactive;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventObservable<T> {
    private final List<Consumer<T>> subscribers = new CopyOnWriteArrayList<>();

    @SafeVarargs
    public final void emit(T... events) {
        for (T event : events) subscribers.forEach(s -> s.accept(event));
    }

    public ObservableSubscription<T> subscribe(Consumer<T> handler) {
        subscribers.add(handler);
        return new ObservableSubscription<>(() -> subscribers.remove(handler));
    }
}
