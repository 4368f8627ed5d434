package app.model;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/** The counters the HTTP-DNS client keeps for one (profile, host, type). */
public final class DnsEntry {
    public static final AtomicInteger updateCount = new AtomicInteger();

    public String profile;
    public final AtomicLong hitCount = new AtomicLong();
    public final AtomicLong localSuccessCount = new AtomicLong();
    public final AtomicLong localEmptyCount = new AtomicLong();
    public final AtomicLong noNetworkCount = new AtomicLong();
    public final AtomicLong offlineCount = new AtomicLong();
    public final AtomicLong failureCount = new AtomicLong();
    /** Failed answers of the DNS server (401, 500, other codes). */
    public final AtomicInteger count = new AtomicInteger();
    public float maxScore;
}
