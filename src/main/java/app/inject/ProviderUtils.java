package app.inject;

import app.lifecycle.LifecycleHook;
import app.provider.LazyProvider;

/** Wraps a component factory so that it builds its object once and then hands out the same one. */
public final class ProviderUtils {
    private static final Object UNSET = new Object();

    private ProviderUtils() {
    }

    public static LazyProvider singleton(LifecycleHook factory) {
        return new LazyProvider() {
            private volatile Object instance = UNSET;

            @Override
            public Object get() {
                Object result = instance;
                if (result == UNSET) {
                    synchronized (this) {
                        result = instance;
                        if (result == UNSET) {
                            result = factory.get();
                            instance = result;
                        }
                    }
                }
                return result;
            }
        };
    }
}
