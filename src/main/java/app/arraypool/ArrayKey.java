/*
 * Identifies a pooled array by its element class and length, so equal requests reach the same pool
 * entry. Spare keys are kept for reuse in a deque held as the target of the shared
 * ActivityCallback.
 */
package app.arraypool;

import apkmanager.stringen.v1.StringUnscrambler;

import callbacks.ActivityCallback;

import java.util.ArrayDeque;

public final class ArrayKey<T> {
    public Class arrayClass;
    public final ActivityCallback pool;
    public int size;

    public ArrayKey(ActivityCallback pool) {
        this.pool = pool;
    }

    public final void offerToPool() {
        ArrayDeque arrayDeque = (ArrayDeque) this.pool.target;
        // The spare-key deque is capped at 20. Extra keys are not stored and are left for garbage
        // collection.
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(this);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ArrayKey)) {
            return false;
        }
        ArrayKey other = (ArrayKey) o;
        // Class objects are compared by identity, so a key for byte[] of size 1024 equals any
        // other byte[] key of size 1024.
        return this.size == other.size && this.arrayClass == other.arrayClass;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals. For example, size 2 with a null class hashes to 62.
        return (this.size * 31) + (this.arrayClass != null ? this.arrayClass.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return new StringBuilder(StringUnscrambler._se_v1("").intern()).append(this.size).append(StringUnscrambler._se_v1("").intern()).append(this.arrayClass).append('}').toString();
    }
}
