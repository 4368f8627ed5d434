/*
 * Immutable pair of an int priority code and a long timestamp. equals and hashCode compare and
 * hash the priority through StringCodec helpers, and toString names the priority with a label. The
 * constructor rejects a priority of 0 with a NullPointerException.
 */
package transport.backend;

import apkmanager.stringen.v1.StringUnscrambler;

import app.report.StringCodec;

public final class PriorityTimestamp {
    public final long timestamp;
    public final int priority;

    public PriorityTimestamp(int i, long j) {
        if (i == 0) {
            throw new NullPointerException(StringUnscrambler.unscramble("").intern());
        }
        this.priority = i;
        this.timestamp = j;
    }

    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof PriorityTimestamp) {
                PriorityTimestamp priorityTimestamp = (PriorityTimestamp) obj;
                // Priority is compared through StringCodec.equalsInt and the timestamp with plain
                // ==.
                if (StringCodec.equalsInt(this.priority, priorityTimestamp.priority) && this.timestamp == priorityTimestamp.timestamp) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long j = this.timestamp;
        // Mixes the priority hash with 1000003, then XORs in the timestamp folded to an int by
        // XORing its high and low 32 bits. For example, a timestamp of 1L << 32 folds to 1.
        return ((StringCodec.hashInt(this.priority) ^ 1000003) * 1000003) ^ ((int) (j ^ (j >>> 32)));
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder(StringUnscrambler.unscramble("").intern());
        int i = this.priority;
        // Priority codes 1 to 4 each pick their own label, and any other value gets a fallback
        // label. The nested conditional reads inside out, so the last string is the one used for
        // 1.
        sb.append(i != 1 ? i != 2 ? i != 3 ? i != 4 ? StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern());
        sb.append(StringUnscrambler.unscramble("").intern());
        sb.append(this.timestamp);
        sb.append(StringUnscrambler.unscramble("").intern());
        return sb.toString();
    }
}
