/*
 * Abstract set base that routes size to the abstract count, leaving subclasses to supply count and
 * iterator.
 */
package app.collections.empty;

import java.util.AbstractSet;
import java.util.Set;

import markers.MappedSetMarker;

public abstract class ImmutableSet extends AbstractSet implements Set, MappedSetMarker {
    public ImmutableSet() {
    }

    public abstract int count();

    @Override
    public final int size() {
        return count();
    }

    public ImmutableSet(int i) {
    }
}
