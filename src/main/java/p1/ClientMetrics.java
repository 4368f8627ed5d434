package p1;

import java.util.Collections;
import java.util.List;

/** What the client reports with an upload: the time window, the dropped events per source, the storage use and a label. */
public final class ClientMetrics {
    public static final int DEFAULT_VALUE = 0;
    public final Window timeWindow;
    public final List<Source> sources;
    public final Storage storage;
    public final String label;

    public ClientMetrics(Window timeWindow, List<Source> sources, Storage storage, String label) {
        this.timeWindow = timeWindow;
        this.sources = Collections.unmodifiableList(sources);
        this.storage = storage;
        this.label = label;
    }

    /** Events of one reason dropped. */
    public static final class Dropped {
        public final long count;
        public final DropReason reason;

        public Dropped(long count, DropReason reason) {
            this.count = count;
            this.reason = reason;
        }
    }

    /** The events one log source dropped. */
    public static final class Source {
        public final String name;
        public final List<Dropped> dropped;

        public Source(String name, List<Dropped> dropped) {
            this.name = name;
            this.dropped = Collections.unmodifiableList(dropped);
        }
    }

    /** The time the metrics cover, in milliseconds. */
    public static final class Window {
        public final long startMillis;
        public final long endMillis;

        public Window(long startMillis, long endMillis) {
            this.startMillis = startMillis;
            this.endMillis = endMillis;
        }
    }

    /** Bytes the store uses and may use. */
    public static final class Storage {
        public final long currentBytes;
        public final long maxBytes;

        public Storage(long currentBytes, long maxBytes) {
            this.currentBytes = currentBytes;
            this.maxBytes = maxBytes;
        }
    }
}
