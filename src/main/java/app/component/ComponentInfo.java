package app.component;

import java.util.Collections;
import java.util.Set;

/**
 * A component of the app's component registry: the types it provides, what it depends on, how it is
 * instantiated (0 lazily, 1 always, 2 eagerly in the default app), its type (0 value, 1 set element) and
 * the factory that builds it.
 */
public final class ComponentInfo {
    public final String name;
    public final Set<Requirement> providedTypes;
    public final Set<Dependency> dependencies;
    public final int instantiation;
    public final int type;
    public final Object factory;
    public final Set<Class<?>> publishedEvents;

    public ComponentInfo(String name, Set providedTypes, Set dependencies, int instantiation, int type,
                         Object factory, Set publishedEvents) {
        this.name = name;
        this.providedTypes = Collections.unmodifiableSet(providedTypes);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = Collections.unmodifiableSet(publishedEvents);
    }

    @Override
    public String toString() {
        return String.valueOf(providedTypes) + dependencies;
    }
}
