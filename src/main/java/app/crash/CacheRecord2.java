package app.crash;

import java.io.Serializable;

/** One saved check of a prefs-file key: for which build (abi, channel), when, and its state. */
public final class CacheRecord2 implements Serializable {
    public String abi;
    public String channel;
    public long time;
    public long createdAt;
    public String key;
    public int status;
}
