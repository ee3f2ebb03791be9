// Stand-in for Cobblemon (not served here): a subscription that can be cancelled.
package com.cobblemon.mod.common.api.reactive;

public class ObservableSubscription<T> {
    private final Runnable cancel;

    ObservableSubscription(Runnable cancel) { this.cancel = cancel; }

    public void unsubscribe() { cancel.run(); }
}
