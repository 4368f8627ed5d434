/*
 * Adapts a primitive boolean source to the raw Iterator contract: subclasses supply nextBoolean
 * and hasNext, next boxes each result, and removal always throws.
 */
package app.collections.empty;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.Iterator;

import markers.MappedMarker;

public abstract class BooleanIterator implements Iterator, MappedMarker {
    public abstract boolean nextBoolean();

    public final Boolean next() {
        return nextBoolean();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException(StringUnscrambler._se_v1("")
                .intern());
    }
}
