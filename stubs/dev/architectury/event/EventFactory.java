// Stand-in for Architectury API (not served here): builds events whose invoker calls every listener in order.
package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class EventFactory {
    /** The listener type is read from the (empty) vararg array, so {@code createLoop()} needs no class argument. */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <T> Event<T> createLoop(T... typeGetter) {
        Class<?> type = typeGetter.getClass().getComponentType();
        List<T> listeners = new ArrayList<>();
        T invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            for (T listener : listeners) {
                try {
                    method.invoke(listener, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            return null;
        });
        return new Event<>() {
            @Override
            public T invoker() {
                return invoker;
            }

            @Override
            public void register(T listener) {
                listeners.add(listener);
            }
        };
    }
}
