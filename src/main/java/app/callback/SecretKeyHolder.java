package app.callback;

/** A secret key kept in shared preferences: its type (1: 16 bytes, 2: 32 bytes), the source of new keys, and the key once loaded. */
public final class SecretKeyHolder {
    public final int type;
    public final Object prefs;
    public final Object random;
    public boolean initialized;
    public Object key;

    public SecretKeyHolder(int type, Object prefs, Object random) {
        this.type = type;
        this.prefs = prefs;
        this.random = random;
    }
}
