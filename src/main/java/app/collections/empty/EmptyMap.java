/*
 * Immutable, always-empty Map shared through one singleton: lookups miss, the views return the
 * empty set and collection singletons, and every mutator throws UnsupportedOperationException. Its
 * equals and hashCode follow the Map contract, so it compares equal to any other empty map.
 */
package app.collections.empty;

import apkmanager.stringen.v1.StringUnscrambler;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import markers.MappedMarker;

public final class EmptyMap implements Map, Serializable, MappedMarker {
    public static final EmptyMap EMPTY = new EmptyMap();
    private static final long serialVersionUID = 8246714829545688274L;

    /**
     * Java serialization calls this after deserializing and swaps the fresh copy for EMPTY, so the
     * singleton stays the only live instance.
     */
    private final Object readResolve() {
        return EMPTY;
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException(StringUnscrambler._se_v1("")
                .intern());
    }

    @Override
    public final boolean containsKey(Object key) {
        return false;
    }

    @Override
    public final boolean containsValue(Object value) {
        return false;
    }

    @Override
    public final Set entrySet() {
        return EmptySet.EMPTY;
    }

    @Override
    public final boolean equals(Object other) {
        // Any empty Map, such as an empty HashMap, counts as equal, because map equality depends
        // only on the entries.
        return (other instanceof Map) && ((Map) other).isEmpty();
    }

    @Override
    public final Object get(Object key) {
        return null;
    }

    @Override
    public final int hashCode() {
        // A map's hash is the sum of its entry hashes, and with no entries that sum is 0.
        return 0;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final Set keySet() {
        return EmptySet.EMPTY;
    }

    @Override
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException(StringUnscrambler._se_v1("")
                .intern());
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException(StringUnscrambler._se_v1("")
                .intern());
    }

    @Override
    public final Object remove(Object key) {
        throw new UnsupportedOperationException(StringUnscrambler._se_v1("")
                .intern());
    }

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final String toString() {
        return StringUnscrambler._se_v1("").intern();
    }

    @Override
    public final Collection values() {
        return EmptyCollection.EMPTY;
    }
}
