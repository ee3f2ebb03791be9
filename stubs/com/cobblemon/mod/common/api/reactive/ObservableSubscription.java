// Stand-in for Cobblemon (not served here): a subscription that can be cancelled.
package com.cobblemon.mod.common.api.reactive;

import java.util.function.Consumer;

public class ObservableSubscription<T> {
    private final EventObservable<T> observable;
    private final Consumer<T> handler;

    ObservableSubscription(EventObservable<T> observable, Consumer<T> handler) {
        this.observable = observable;
        this.handler = handler;
    }

    public void unsubscribe() {
        observable.unsubscribe(handler);
    }
}
