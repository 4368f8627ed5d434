package app.arraypool;

import java.util.ArrayList;

/** One key's entry in the pool's ring of groups, most recently used first; a new entry links to itself. */
public final class LruEntry<K> {
    public final K key;
    public ArrayList values;
    public LruEntry<K> next;
    public LruEntry<K> prev;

    public LruEntry(K key) {
        this.key = key;
        this.next = this;
        this.prev = this;
    }
}
