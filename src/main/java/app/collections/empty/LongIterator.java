/*
 * Lets subclasses yield unboxed longs through nextLong and hasNext; next boxes each value for raw
 * Iterator callers, and remove is unsupported.
 */
package app.collections.empty;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.Iterator;

import markers.MappedMarker;

public abstract class LongIterator implements Iterator, MappedMarker {
    public abstract long nextLong();

    public final Long next() {
        return nextLong();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException(StringUnscrambler._se_v1("")
                .intern());
    }
}
