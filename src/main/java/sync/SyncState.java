package sync;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether the DNS entries must be fetched again (set when a post to the DNS server fails). */
public final class SyncState {
    public static final AtomicBoolean updating = new AtomicBoolean(false);
}
