/*
 * Bundles what the event store is built from: a wall clock and an uptime clock, its limits, the
 * SQLite helper and a provider of the package name. Every field is final and is set only by the
 * constructor.
 */
package signature;

import app.availability.NetworkRequestHelper;
import app.net.NetworkHelper;
import app.provider.LazyProvider;

/** The data-transport event store: its clocks, its limits, its database and the app's package name. */
public final class SignatureType {
    public static final Object SHARED = new Object();

    public final NetworkHelper wallClock;
    public final NetworkRequestHelper uptimeClock;
    public final SignatureConfig config;
    public final SignatureStore store;
    public final LazyProvider packageName;

    public SignatureType(NetworkHelper wallClock, NetworkRequestHelper uptimeClock, SignatureConfig config,
                         SignatureStore store, LazyProvider packageName) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.config = config;
        this.store = store;
        this.packageName = packageName;
    }
}
