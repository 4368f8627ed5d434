package app.component;

/**
 * What a component needs: the {@link #target} type, how it is injected (0 directly, 1 as a provider, 2 deferred)
 * and how many (0 optional, 1 required, 2 a set).
 */
public final class Dependency {
    public final Requirement target;
    public final int cardinality;
    public final int injection;

    public Dependency(Requirement target, int cardinality, int injection) {
        this.target = target;
        this.cardinality = cardinality;
        this.injection = injection;
    }

    /** A required, directly injected dependency on {@code type}. */
    public static Dependency a(Class<?> type) {
        return new Dependency(Requirement.of(type), 1, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Dependency)) {
            return false;
        }
        Dependency d = (Dependency) o;
        return d.target.equals(target) && d.cardinality == cardinality && d.injection == injection;
    }

    @Override
    public int hashCode() {
        return (target.hashCode() * 31 + cardinality) * 31 + injection;
    }
}
