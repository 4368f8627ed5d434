/*
 * Immutable value of three longs, compared and hashed on all three fields together, so equal
 * triples act as the same key in hash-based collections. toString joins the values with fixed
 * separator strings.
 */
package app.config2;

import apkmanager.stringen.v1.StringUnscrambler;

public final class LongTriple {
    public final long first;
    public final long second;
    public final long third;

    public LongTriple(long first, long second, long third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Only another LongTriple can match, and null fails the instanceof test, so it yields
        // false.
        if (obj instanceof LongTriple) {
            LongTriple longTriple = (LongTriple) obj;
            return this.first == longTriple.first && this.second == longTriple.second && this.third == longTriple.third;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long first = this.first;
        long second = this.second;
        long third = this.third;
        // Each long is folded to an int by xoring its high and low 32 bits. The three results are
        // mixed with multiplier 1000003, the same value as the hex seed.
        return (((int) (first ^ (first >>> 32)) ^ 0xf4243) * 1000003 ^ (int) (second ^ (second >>> 32))) * 1000003 ^ (int) ((third >>> 32) ^ third);
    }

    @Override
    public final String toString() {
        return StringUnscrambler.unscramble("").intern() + this.first + StringUnscrambler.unscramble("").intern() + this.second + StringUnscrambler.unscramble("").intern() + this.third + StringUnscrambler.unscramble("").intern();
    }
}
