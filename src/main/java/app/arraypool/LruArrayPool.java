/*
 * Keeps reusable arrays grouped by ArrayKey in a circular doubly linked list of LruEntry nodes.
 * groups.first is the list's anchor entry and groups.second is the HashMap from key to entry. get
 * relinks the requested entry just before the anchor, then pops a stored array or allocates a new
 * one. trimToSize walks forward from the entry after the anchor, evicting arrays until the byte
 * total fits. currentSize and the per-class length counts in countsByClass must both be lowered
 * whenever an array leaves the pool.
 */
package app.arraypool;

import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import app.messaging.MultiCallback;

import callbacks.ActivityCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public final class LruArrayPool {
    /**
     * Bytes held, summed as element size times length over the stored arrays. get and trimToSize
     * subtract from it.
     */
    public int currentSize;
    public final MultiCallback groups = new MultiCallback(3);
    public final ActivityCallback keyPool = new ActivityCallback();
    public final HashMap countsByClass = new HashMap();
    /**
     * Caches one ArrayTypeHelper per array class, filled by getArrayType.
     */
    public final HashMap arrayTypes = new HashMap();
    /**
     * 4194304 bytes is 4 * 1024 * 1024.
     */
    public final int maxSize = 4194304;

    /**
     * Lowers the stored count for one array length. A count of 1 removes the length entirely, so
     * the map only holds lengths that still have arrays. A length with no entry throws
     * NullPointerException, with a message naming the size and this pool.
     */
    public final void decrementArrayOfSize(int size, Class cls) {
        Map counts = getCountMap(cls);
        Integer count = (Integer) counts.get(size);
        if (count == null) {
            throw new NullPointerException(new StringBuilder(StringUnscrambler._se_v1("").intern()).append(size).append(StringUnscrambler._se_v1("").intern()).append(this).toString());
        }
        if (count.intValue() == 1) {
            counts.remove(Integer.valueOf(size));
            return;
        }
        counts.put(size, count.intValue() - 1);
    }

    /**
     * Evicts until currentSize is at most i. For example, with 5000 bytes held and i = 4096,
     * arrays keep being popped from entries nearest the anchor's next link until the total is 4096
     * or less.
     */
    public final void trimToSize(int i) {
        while (this.currentSize > i) {
            LruEntry entry = (LruEntry) this.groups.first;
            LruEntry last = entry.next;
            Object evicted;
            while (true) {
                // Reaching the anchor entry again means the whole list has been walked.
                boolean isEmpty = last.equals(entry);
                Object key = last.key;
                evicted = null;
                if (isEmpty) {
                    break;
                }
                ArrayList values = last.values;
                // Pops the last array in the entry's list, so within a group the most recently
                // stored array goes first.
                int valueSize = values != null ? values.size() : 0;
                if (valueSize > 0) {
                    evicted = last.values.remove(valueSize - 1);
                }
                if (evicted != null) {
                    break;
                }
                // Unlink the empty entry and give its key back to the key pool
                LruEntry next = last.next;
                next.prev = last.prev;
                last.prev.next = next;
                ((HashMap) this.groups.second).remove(key);
                ((ArrayKey) key).offerToPool();
                // last.next is untouched by the unlinking, so the walk moves on to the following
                // entry.
                last = last.next;
            }
            ArrayTypeHelper arrayTypeHelper = getArrayType(evicted.getClass());
            // The byte total and the per-length count are lowered together, keeping both in step
            // with the arrays still stored.
            this.currentSize -= arrayTypeHelper.getElementSize() * arrayTypeHelper.getLength(evicted);
            decrementArrayOfSize(arrayTypeHelper.getLength(evicted), evicted.getClass());
            // Level 2 is Log.VERBOSE, so the eviction message is built only when verbose logging
            // is on for this tag.
            if (Log.isLoggable(arrayTypeHelper.getTypeName(), 2)) {
                Log.v(arrayTypeHelper.getTypeName(), new StringBuilder(StringUnscrambler._se_v1("").intern()).append(arrayTypeHelper.getLength(evicted)).toString());
            }
        }
    }

    /**
     * int[] gets kind 1 and byte[] gets kind 0. Any other class throws IllegalArgumentException
     * with its simple name and is not cached.
     */
    public final ArrayTypeHelper getArrayType(Class cls) {
        ArrayTypeHelper result = (ArrayTypeHelper) this.arrayTypes.get(cls);
        if (result != null) {
            return result;
        }
        if (cls.equals(int[].class)) {
            result = new ArrayTypeHelper(1);
        } else {
            if (!cls.equals(byte[].class)) {
                String concat = StringUnscrambler._se_v1("").intern().concat(cls.getSimpleName());
                throw new IllegalArgumentException(concat);
            }
            result = new ArrayTypeHelper(0);
        }
        this.arrayTypes.put(cls, result);
        return result;
    }

    public final Object get(ArrayKey key) {
        Class<?> cls = byte[].class;
        // The helper is resolved for byte[], so pool.kind is 0 here and the accounting below uses
        // byte sizes.
        ArrayTypeHelper pool = getArrayType(cls);
        HashMap entries = (HashMap) this.groups.second;
        LruEntry entry = (LruEntry) entries.get(key);
        // A new key becomes the map key for its new entry. If an entry already exists, the
        // caller's key is redundant and goes back to the spare-key deque.
        if (entry == null) {
            entry = new LruEntry(key);
            entries.put(key, entry);
        } else {
            key.offerToPool();
        }
        // Move the entry to the front of the list
        entry.next.prev = entry.prev;
        entry.prev.next = entry.next;
        // Inserts the entry just before the anchor, which is the end of the list that trimToSize
        // reaches last.
        entry.prev = (entry.next = (LruEntry) this.groups.first).prev;
        entry.prev.next = entry;
        entry.next.prev = entry;
        int valueSize = entry.values != null ? entry.values.size() : 0;
        // An entry with a null or empty value list yields null.
        Object result = valueSize > 0 ? entry.values.remove(valueSize - 1) : null;
        if (result != null) {
            // For example, a stored 8192-byte array lowers currentSize by 1 * 8192 and drops one
            // from the count for length 8192.
            this.currentSize -= pool.getElementSize() * pool.getLength(result);
            decrementArrayOfSize(pool.getLength(result), cls);
        }
        // On a miss, a fresh array of exactly key.size is allocated. It is not added to
        // currentSize because it is not held by the pool.
        if (result == null) {
            if (Log.isLoggable(pool.getTypeName(), 2)) {
                Log.v(pool.getTypeName(), new StringBuilder(StringUnscrambler._se_v1("").intern()).append(key.size).append(StringUnscrambler._se_v1("").intern()).toString());
            }
            switch (pool.kind) {
                case 0:
                    result = new byte[key.size];
                    break;
                default:
                    result = new int[key.size];
                    break;
            }
        }
        return result;
    }

    /**
     * Counts are kept in a TreeMap keyed by length, so they can be searched in size order. The map
     * for a class is created on first use.
     */
    public final NavigableMap getCountMap(Class cls) {
        NavigableMap sizes = (NavigableMap) this.countsByClass.get(cls);
        if (sizes == null) {
            sizes = new TreeMap();
            this.countsByClass.put(cls, sizes);
        }
        return sizes;
    }
}
