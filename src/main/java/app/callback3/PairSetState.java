/*
 * Builds space-separated text from key/value pairs. The constructor joins the given set of
 * StringPair items once into joined, and describe appends the pairs currently held in the owner
 * callback's target set. describe holds that HashSet's monitor while wrapping it.
 */
package app.callback3;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class PairSetState {

    public final String joined;
    public final ResultCallback owner;

    public PairSetState(Set mappedItems, ResultCallback callback) {
        joined = joinPairs(mappedItems);
        owner = callback;
    }

    /**
     * Each element must be a StringPair or the cast throws. Pairs are written as key/value with
     * single spaces between them and no trailing space, so {a→1, b→2} gives "a/1 b/2" in the set's
     * iteration order, and an empty set gives "".
     */
    public static String joinPairs(Set pairs) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = pairs.iterator();
        while (iterator.hasNext()) {
            StringPair pair = (StringPair) iterator.next();
            sb.append(pair.key);
            sb.append('/');
            sb.append(pair.value);
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String describe() {
        String prefix = joined;
        ResultCallback callback = owner;
        Set snapshot;
        synchronized ((HashSet) callback.target) {
            snapshot = Collections.unmodifiableSet((HashSet) callback.target);
        }
        // With no live pairs the result is just the joined text, so no trailing space is added.
        if (snapshot.isEmpty()) {
            return prefix;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(prefix);
            sb.append(' ');
            ResultCallback callback2 = owner;
            Set snapshot2;
            synchronized ((HashSet) callback2.target) {
                snapshot2 = Collections.unmodifiableSet((HashSet) callback2.target);
            }
            sb.append(joinPairs(snapshot2));
            return sb.toString();
        }
    }
}
