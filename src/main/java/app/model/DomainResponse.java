package app.model;

/** The answer of one DNS-over-HTTP request. */
public final class DomainResponse {
    public DnsEntry entry;
    public String name = "";
    public int ttl;
    public int statusCode;
    public String body;
    /** Milliseconds the request took. */
    public float elapsed;
    /** The host weight the answer earned (higher is faster). */
    public float score;
}
