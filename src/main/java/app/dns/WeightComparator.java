/*
 * Orders several unrelated types through one Comparator, with the constructor's mode choosing the
 * cast and the direction for every comparison. Mode 0 sorts CacheEntry by rising weight, 1 and 2
 * treat everything as equal, 3 puts newer files first, and 4 to 7 put higher priority first. Mode
 * 8 sorts by rising score, and any other mode by falling score. Arguments must be of the type the
 * mode casts to, or compare throws ClassCastException.
 */
package app.dns;

import java.io.File;
import java.util.Comparator;

import app.callback2.ScoredItem;
import app.conversation.adapter.EventRecord;
import app.conversation.adapter.MainEvent;
import app.model.CacheEntry;

public final class WeightComparator implements Comparator {
    /**
     * Fixed at construction; HostCache.sortByWeight uses 0.
     */
    public final int mode;

    public WeightComparator(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                CacheEntry entry1 = (CacheEntry) obj;
                CacheEntry entry2 = (CacheEntry) obj2;
                if (entry1 != null && entry2 != null) {
                    // A null entry on either side compares equal to everything.
                    if (entry1.weight > entry2.weight) {
                        return 1;
                    }
                    if (entry1.weight < entry2.weight) {
                        return -1;
                    }
                }
                return 0;
            }
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                // Arguments are swapped, so a file modified at 2000 ms sorts before one modified
                // at 1000 ms.
                return Long.compare(((File) obj2).lastModified(), ((File) obj).lastModified());
            case 4:
                return ((MainEvent) obj2).priority - ((MainEvent) obj).priority;
            case 5:
                return ((MainEvent) obj2).priority - ((MainEvent) obj).priority;
            case 6:
                return ((EventRecord) obj2).priority - ((EventRecord) obj).priority;
            case 7:
                return ((EventRecord) obj2).priority - ((EventRecord) obj).priority;
            case 8:
                // Unlike the default case, this subtracts in argument order, so a score of 3 sorts
                // before a score of 7.
                return ((ScoredItem) obj).score - ((ScoredItem) obj2).score;
            default:
                return ((ScoredItem) obj2).score - ((ScoredItem) obj).score;
        }

    }
}
