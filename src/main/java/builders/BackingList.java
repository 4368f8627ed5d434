/*
 * An array-backed list that exposes a window of size elements starting at offset. It stays mutable
 * until build sets readOnly, after which set and add throw UnsupportedOperationException. build
 * returns this same instance as the frozen list, so no copy is made.
 */
package builders;

import java.util.Arrays;

import app.collections.empty.ImmutableList;

/**
 * An array-backed list that can be frozen (a list builder): a view of {@code size} elements starting at
 * {@code offset} of {@code array}.
 */
public final class BackingList extends ImmutableList {
    public Object[] array;
    public int offset;
    public int size;
    public boolean readOnly;

    public BackingList() {
        // The default capacity is 10 slots before the first growth.
        this(10);
    }

    public BackingList(int capacity) {
        super(0);
        this.array = new Object[capacity];
    }

    public final void checkMutable() {
        // After build, every mutator that calls this throws; it is also why a second build fails.
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    public final Object removeAt(int index) {
        modCount++;
        Object removed = array[index];
        System.arraycopy(array, index + 1, array, index, offset + size - index - 1);
        array[offset + size - 1] = null;
        size--;
        return removed;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        return array[offset + index];
    }

    @Override
    public Object set(int index, Object element) {
        checkMutable();
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        Object old = array[offset + index];
        array[offset + index] = element;
        return old;
    }

    @Override
    public void add(int index, Object element) {
        checkMutable();
        // index == size is allowed and appends at the end.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        modCount++;
        // The array grows when the window's end reaches the array's end, doubling with a minimum
        // of 4: capacity 0 becomes 4 and 10 becomes 20.
        if (offset + size == array.length) {
            array = Arrays.copyOf(array, Math.max(4, array.length * 2));
        }
        // Shifts the size - index elements at and after index one slot right; with size 3 and
        // index 1, two elements move to open the gap.
        System.arraycopy(array, offset + index, array, offset + index + 1, size - index);
        array[offset + index] = element;
        size++;
    }

    public final BackingList build() {
        checkMutable();
        // Freezing sets a flag and copies nothing, so the builder and the built list are the same
        // object.
        readOnly = true;
        return this;
    }
}
