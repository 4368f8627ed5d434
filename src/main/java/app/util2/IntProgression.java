/*
 * Models an immutable integer progression that can be iterated. The constructor rejects unusable
 * steps and stores as last the value AppUtils.floorAlign computes from start, endInclusive and
 * step, which may differ from endInclusive. Equality, hashing, emptiness and the iterator all read
 * the same three fields, with empty progressions treated as one value.
 */
package app.util2;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util3.AppUtils;

import java.util.Iterator;

import markers.MappedMarker;

public class IntProgression implements Iterable<Integer>, MappedMarker {

    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {

        // A zero step would never advance the iterator.
        if (step == 0) {
            throw new IllegalArgumentException(StringUnscrambler.unscramble("").intern());
        }

        // Integer.MIN_VALUE is refused because negating it overflows back to itself, and toString
        // negates negative steps.
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException(StringUnscrambler.unscramble("").intern());
        }

        this.first = start;
        this.last = AppUtils.floorAlign(start, endInclusive, step);
        this.step = step;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntProgression) {
            // Any two progressions that are both empty compare equal even when their fields
            // differ, which matches hashCode giving -1 for every empty one.
            if (!isEmpty() || !((IntProgression) other).isEmpty()) {
                IntProgression o = (IntProgression) other;
                return first == o.first && last == o.last && step == o.step;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // With first 1, last 3 and step 1 the hash is 31*(31*1+3)+1 = 1055.
        return (31 * (31 * first + last) + step);
    }

    public boolean isEmpty() {
        // Direction decides emptiness: with a positive step, first 3 and last 1 is empty; with a
        // negative step the same pair is not.
        return step > 0 ? first > last : first < last;
    }

    @Override
    public final Iterator<Integer> iterator() {
        int last = this.last;
        int step = this.step;
        int first = this.first;
        return new IntProgressionIterator(first, last, step);
    }

    @Override
    public String toString() {
        String separator = StringUnscrambler.unscramble("").intern();
        int start = first;
        int end = last;
        int stepValue = step;
        StringBuilder builder;
        if (stepValue > 0) {
            builder = new StringBuilder();
            builder.append(start);
            builder.append(StringUnscrambler.unscramble("").intern());
            builder.append(end);
            builder.append(separator);
            builder.append(stepValue);
            return builder.toString();
        } else {
            builder = new StringBuilder();
            builder.append(start);
            builder.append(StringUnscrambler.unscramble("").intern());
            builder.append(end);
            builder.append(separator);
            // A negative step is printed as its magnitude, after a different middle marker than
            // the ascending branch uses.
            builder.append(-stepValue);
            return builder.toString();
        }
    }
}
