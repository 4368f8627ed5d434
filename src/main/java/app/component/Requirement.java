/*
 * Wraps a Class as a graph key whose equality, hash and text come from the class alone, so
 * separate of() calls for one type match in sets and maps.
 */
package app.component;

/** A type a component provides or needs (unqualified: the class alone). */
public final class Requirement {
    public final Class<?> type;

    private Requirement(Class<?> type) {
        this.type = type;
    }

    public static Requirement of(Class<?> type) {
        return new Requirement(type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Requirement && ((Requirement) o).type.equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
