package provider;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import result.ResultValue;

/** The values of a set component: providers wait in {@link #pending} until {@link #values} is built. */
public final class ResultQueue {
    public volatile Set<ResultValue> pending = ConcurrentHashMap.newKeySet();
    public volatile Collection<Object> values;

    public ResultQueue(Collection<ResultValue> providers) {
        pending.addAll(providers);
    }
}
