/*
 * Holds the five limits of the event store, with DEFAULT as the preset set of values.
 */
package signature;

/** Limits of the data-transport event store: its size, how many events a load takes, how long events live. */
public final class SignatureConfig {
    /**
     * The DEFAULT values are 10 * 1024 * 1024 = 10,485,760 bytes of storage, loads of 200 events,
     * a 10000 ms wait to enter the critical section, an event age of 7 * 24 * 60 * 60 * 1000 =
     * 604,800,000 ms (seven days), and at most 80 * 1024 = 81,920 blob bytes per row.
     */
    public static final SignatureConfig DEFAULT = new SignatureConfig(10L * 1024 * 1024, 200, 10000, 7L * 24 * 60 * 60 * 1000, 80 * 1024);

    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;

    public SignatureConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs,
                           long eventCleanUpAge, int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }
}
