/*
 * Yields the values first, first+step and so on toward last. hasNext is computed once in the
 * constructor and cleared when the value equal to last is handed out.
 */
package app.util2;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates first, first+step, ... up to last (down to last when step is negative). */
public final class IntProgressionIterator implements Iterator<Integer> {
    private final int last;
    private final int step;
    private boolean hasNext;
    private int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.last = last;
        this.step = step;
        // For (1, 7, 3) this is true and the values are 1, 4 and 7. For (5, 1, 2) it is false, so
        // nothing is yielded.
        this.hasNext = step > 0 ? first <= last : first >= last;
        // On an empty range next holds last, but it is never returned because hasNext is already
        // false.
        this.next = hasNext ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Integer next() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        int value = next;
        // Reaching last ends the iteration; otherwise next advances by step, as with 4 → 7 for
        // step 3.
        if (value == last) {
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }
}
