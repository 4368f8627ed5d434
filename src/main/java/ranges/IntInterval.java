/*
 * Holds an arithmetic range of ints and tests whether a value lies on it; toString prints
 * first..last and adds the step only when it is not 1.
 */
package ranges;

/** The integers first..last taken every step. */
public final class IntInterval {
    public final int first;
    public final int last;
    public final int step;

    public IntInterval(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    public boolean contains(int value) {
        // For example, with first 1, last 10 and step 3, the value 7 is in the range because (7 -
        // 1) % 3 == 0, while 8 is not.
        return value >= first && value <= last && (value - first) % step == 0;
    }

    @Override
    public String toString() {
        return step == 1 ? first + ".." + last : first + ".." + last + " step " + step;
    }
}
