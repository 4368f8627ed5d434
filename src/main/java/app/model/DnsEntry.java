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
    /** Traffic of the posts to the DNS server that got an error answer (see AppUtils.postRequest/addStats). */
    public final AtomicLong bytes = new AtomicLong();
    public final AtomicInteger requests = new AtomicInteger();
    public final AtomicInteger failures = new AtomicInteger();
    public final AtomicInteger successes = new AtomicInteger();
}
