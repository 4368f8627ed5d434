package app.model;

/** One DNS server the client may ask: its host, address, lifetime and the weight its answers earned. */
public final class CacheEntry {
    public String host;
    public String ip;
    public int ttl;
    public long createdAt;
    public float weight;
}
