/*
 * Keeps a process-wide map from cache keys to entries that record when a response was stored and
 * how long it stays valid. get and put log the map size before and after each access. Each entry
 * judges its own freshness against the elapsed-realtime clock.
 */
package com.huawei.hms.framework.network.grs.helper;

import android.os.SystemClock;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResponseCache {
    /**
     * ConcurrentHashMap lets several threads call get and put; it rejects null keys and values
     * with NullPointerException.
     */
    private static final Map<String, CacheEntry> cache = new ConcurrentHashMap<>(16);

    public static CacheEntry get(String cacheKey) {
        Logger.v(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern() + cache.size());
        CacheEntry entry = cache.get(cacheKey);
        Logger.v(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern() + cache.size());
        return entry;
    }

    public static void put(String cacheKey, CacheEntry value) {
        Logger.v(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern() + cache.size());
        cache.put(cacheKey, value);
        Logger.v(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern() + cache.size());
    }

    public static class CacheEntry {
        private final long maxAge;

        private final long timestamp;

        public CacheEntry(long maxAge, long timestamp) {
            this.maxAge = maxAge;
            this.timestamp = timestamp;
        }

        public boolean isFresh() {
            // timestamp must share the elapsedRealtime clock and millisecond unit with maxAge,
            // e.g. stored at 1000 with maxAge 500 is fresh through 1500 inclusive; stale entries
            // are not removed here.
            return SystemClock.elapsedRealtime() - timestamp <= maxAge;
        }
    }
}
