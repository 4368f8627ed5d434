/*
 * Provides one process-wide StringListHolder through a lazily loaded nested holder class and gives
 * read access to its string list, where hasItems reports whether the list has entries and getItems
 * hands back a separate ArrayList copy that callers can change without touching the held list.
 */
package com.vivo.push.util;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.ArrayList;

public final class StringListHolder {
    private static String[] constants;
    private ArrayList<String> items = null;

    static {
        // Fills a static table of four interned strings once, when the class is first loaded.
        String[] values = new String[4];
        String third = StringUnscrambler._se_v1("").intern();
        String fourth = StringUnscrambler._se_v1("").intern();
        values[0] = StringUnscrambler._se_v1("").intern();
        values[1] = StringUnscrambler._se_v1("").intern();
        values[2] = third;
        values[3] = fourth;
        constants = values;
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded; the JVM runs class initialization once
         * under its own lock, so getInstance needs no locking of its own.
         */
        private static StringListHolder instance = new StringListHolder((byte) 0);
        public static StringListHolder get() {
            return instance;
        }
    }

    private StringListHolder() {
        this.items = new ArrayList<>();
    }

    /**
     * The byte argument is never read; this constructor only delegates to the private one.
     */
    public StringListHolder(byte marker) {
        this();
    }

    public static StringListHolder getInstance() {
        return InstanceHolder.get();
    }

    public final boolean hasItems() {
        ArrayList<String> arrayList = this.items;
        // A null list and an empty list both give false.
        return (arrayList == null || arrayList.size() == 0) ? false : true;
    }

    public final ArrayList<String> getItems() {
        return new ArrayList<>(this.items);
    }
}
