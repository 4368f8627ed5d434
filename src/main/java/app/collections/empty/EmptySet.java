package app.collections.empty;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Iterator;

import markers.MappedMarker;

/** The one empty read-only set (the key and entry set of {@link EmptyMap}). */
public final class EmptySet extends AbstractSet implements Serializable, MappedMarker {
    public static final EmptySet EMPTY = new EmptySet();

    private EmptySet() {
    }

    @Override
    public Iterator iterator() {
        return EmptyListIterator.EMPTY;
    }

    @Override
    public int size() {
        return 0;
    }
}
