/*
 * A single shared empty list whose size is zero; each get(index) throws IndexOutOfBoundsException
 * with the index as its message, and AbstractList's add and set throw
 * UnsupportedOperationException.
 */
package app.collections.empty;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

import markers.MappedMarker;

/** The one empty read-only list (the values of {@link EmptyMap}). */
public final class EmptyCollection extends AbstractList implements Serializable, RandomAccess, MappedMarker {
    public static final EmptyCollection EMPTY = new EmptyCollection();

    private EmptyCollection() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException(String.valueOf(index));
    }

    @Override
    public int size() {
        return 0;
    }
}
