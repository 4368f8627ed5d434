/*
 * A stateless list iterator over an empty list: it reports no elements in either direction, moving
 * throws NoSuchElementException, and every mutation throws UnsupportedOperationException.
 */
package app.collections.empty;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import markers.MappedMarker;

public final class EmptyListIterator implements ListIterator, MappedMarker {
    /**
     * Shared instance; because the iterator holds no state, one object can serve every caller.
     */
    public static final EmptyListIterator EMPTY = new EmptyListIterator();

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException(StringUnscrambler._se_v1("")
                .intern());
    }

    @Override
    public final boolean hasNext() {
        return false;
    }

    @Override
    public final boolean hasPrevious() {
        return false;
    }

    @Override
    public final Object next() {
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        // The cursor sits at index 0 with nothing before it, so previousIndex returns -1, keeping
        // the ListIterator rule previousIndex == nextIndex - 1.
        return 0;
    }

    @Override
    public final Object previous() {
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        return -1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException(StringUnscrambler._se_v1("")
                .intern());
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException(StringUnscrambler._se_v1("")
                .intern());
    }
}
