package app.dns;

import app.model.DnsEntry;
import app.model.DomainResponse;

/** Counts the outcome of one DNS-over-HTTP request into its entry's counters and keeps the best score. */
public final class NetworkStats {
    private NetworkStats() {
    }

    public static void record(DomainResponse response, int statusCode) {
        DnsEntry entry = response.entry;
        if (entry == null) {
            return;
        }
        if (statusCode == 200) {
            if (response.score > entry.maxScore) {
                entry.maxScore = response.score;
            }
        } else if (statusCode == 0) {
            entry.noNetworkCount.incrementAndGet();
        } else {
            entry.failureCount.incrementAndGet();
        }
    }
}
