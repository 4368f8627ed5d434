/*
 * Lets subclasses produce unboxed ints through nextInt while still serving the raw Iterator
 * interface: next boxes each value and remove always throws.
 */
package app.collections.empty;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.Iterator;

import markers.MappedMarker;

public abstract class IntIterator implements Iterator, MappedMarker {
    public abstract int nextInt();

    public final Integer next() {
        return nextInt();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException(StringUnscrambler._se_v1("")
                .intern());
    }
}
