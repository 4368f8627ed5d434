/*
 * Keeps one lazily made process-wide instance holding the network type behind the DNS profile key.
 * Instances built with a StringBuilder append to that shared builder instead. appendObject picks a
 * writer by runtime type. Maps, collections and structs recurse through a new AppEnv on the same
 * builder, one indent deeper, then close their bracket at the caller's indent.
 */
package app.profile;

import android.content.Context;

import java.util.Collection;
import java.util.Map;

import app.crash.TaggedStruct;

/**
 * Two merged roles. As a singleton it is the HTTP-DNS client's view of the device: the app context and the current
 * network type, from which the network profile key is made. Built with a StringBuilder it writes the indented
 * text form of a report struct (label, then value, one per line).
 */
public final class AppEnv {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    public static volatile AppEnv instance;
    public static Context appContext;

    /**
     * Stays -1 until set, so getProfile answers "-1" before any network type is known.
     */
    public int networkType = -1;
    public final StringBuilder sb;
    public final int indent;

    /**
     * The singleton has no builder, so only instances made with a StringBuilder can use the append
     * methods.
     */
    private AppEnv() {
        this.sb = null;
        this.indent = 0;
    }

    public AppEnv(StringBuilder sb, int indent) {
        this.sb = sb;
        this.indent = indent;
    }

    public static AppEnv getInstance() {
        if (instance == null) {
            synchronized (AppEnv.class) {
                // Checked again inside the lock so two racing callers don't both create an
                // instance.
                if (instance == null) {
                    instance = new AppEnv();
                }
            }
        }
        return instance;
    }

    /** The key the DNS cache files its answers under: one per kind of network. */
    public String getProfile() {
        return String.valueOf(networkType);
    }

    // ---- text form of a struct ----

    public AppEnv appendLabel(String label) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
        // A null label writes only the tabs, which is how the closing bracket lines line up with
        // their opening line.
        if (label != null) {
            sb.append(label).append(": ");
        }
        return this;
    }

    public AppEnv appendInt(int value, String label) {
        appendLabel(label);
        sb.append(value).append('\n');
        return this;
    }

    public AppEnv appendLong(long value, String label) {
        appendLabel(label);
        sb.append(value).append('\n');
        return this;
    }

    public AppEnv appendBoolean(boolean value, String label) {
        appendLabel(label);
        // Booleans are written as a single T or F.
        sb.append(value ? 'T' : 'F').append('\n');
        return this;
    }

    public AppEnv appendString(String value, String label) {
        appendLabel(label);
        sb.append(value == null ? "null" : value).append('\n');
        return this;
    }

    public AppEnv appendBytes(byte[] value, String label) {
        appendLabel(label);
        if (value == null) {
            sb.append("null\n");
        } else {
            // Only the length is written, twice, and never the contents: a 3-byte array gives "3,
            // [3 bytes]".
            sb.append(value.length).append(", [").append(value.length).append(" bytes]\n");
        }
        return this;
    }

    public AppEnv appendMap(String label, Map value) {
        appendLabel(label);
        if (value == null) {
            sb.append("null\n");
            return this;
        }
        // Each entry's key and value go on separate unlabeled lines one tab deeper: label "m" with
        // {a=1} at indent 0 gives "m: 1, {", "\ta", "\t1", "}".
        sb.append(value.size()).append(", {\n");
        AppEnv inner = new AppEnv(sb, indent + 1);
        for (Object o : value.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            inner.appendObject(e.getKey(), null);
            inner.appendObject(e.getValue(), null);
        }
        appendLabel(null);
        sb.append("}\n");
        return this;
    }

    public AppEnv appendList(Collection value, String label) {
        appendLabel(label);
        if (value == null) {
            sb.append("null\n");
            return this;
        }
        sb.append(value.size()).append(", [\n");
        AppEnv inner = new AppEnv(sb, indent + 1);
        for (Object o : value) {
            inner.appendObject(o, null);
        }
        appendLabel(null);
        sb.append("]\n");
        return this;
    }

    public AppEnv appendStruct(TaggedStruct value, String label) {
        appendLabel(label);
        sb.append("{\n");
        if (value != null) {
            // The struct writes its own fields one level deeper; a null struct prints just the
            // empty braces.
            value.display(sb, indent + 1);
        }
        appendLabel(null);
        sb.append("}\n");
        return this;
    }

    public AppEnv appendObject(Object value, String label) {
        // Structs are tested first; anything matching no branch is written via String.valueOf, and
        // null becomes "null".
        if (value instanceof TaggedStruct) {
            return appendStruct((TaggedStruct) value, label);
        } else if (value instanceof Map) {
            return appendMap(label, (Map) value);
        } else if (value instanceof Collection) {
            return appendList((Collection) value, label);
        } else if (value instanceof byte[]) {
            return appendBytes((byte[]) value, label);
        }
        return appendString(value == null ? null : String.valueOf(value), label);
    }
}
