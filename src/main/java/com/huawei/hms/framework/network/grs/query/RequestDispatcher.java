/*
 * Deduplicates service queries by key and runs them on one cached thread pool. Under a single
 * lock, fetchResult checks the network and reuses a valid pending query for the key. It starts a
 * new GrsQueryManager query only when the ResponseCache entry is missing or stale, and records
 * that future in taskCache. It waits for the result outside the lock. requestAsync wraps
 * fetchResult on the same pool and reports through notifyCallback, and removeCache drops a pending
 * entry under the same lock.
 */
package com.huawei.hms.framework.network.grs.query;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.framework.network.grs.GrsCallback;
import com.huawei.hms.framework.network.grs.config.GrsOptions;
import com.huawei.hms.framework.network.grs.cache.GrsRequestParams;
import com.huawei.hms.framework.network.grs.helper.ResponseCache;
import com.huawei.hms.framework.network.grs.query.report.PendingQuery;
import com.huawei.hms.framework.network.grs.report.ReportCollector;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class RequestDispatcher {
    /**
     * This one pool runs the async wrappers and the submitted queries, and it is also handed to
     * GrsQueryManager.query.
     */
    private final ExecutorService executor = ExecutorsUtils.newCachedThreadPool(StringUnscrambler._se_v1("").intern());
    /**
     * Maps a parameter key to its in-flight query. In this class entries are added by fetchResult
     * and removed only by removeCache.
     */
    private final Map<String, PendingQuery> taskCache = new ConcurrentHashMap<String, PendingQuery>(16);
    /**
     * Makes the lookup-then-submit sequence atomic, so two callers with the same key cannot both
     * submit a query; the concurrent map alone would not guarantee that.
     */
    private final Object lock = new Object();
    private GrsRequestParams configProvider;

    /**
     * A null response maps to onEmpty and any other to onResult. A null callback is ignored.
     */
    private void notifyCallback(GrsResponse response, GrsCallback callback) {
        if (callback != null) {
            String tag = StringUnscrambler._se_v1("").intern();
            if (response == null) {
                Logger.v(tag, StringUnscrambler._se_v1("").intern());
                callback.onEmpty();
            } else {
                Logger.v(tag, StringUnscrambler._se_v1("").intern());
                callback.onResult(response);
            }
        }
    }

    /**
     * Queries synchronously. A pending query for the same key is reused; otherwise a new one is started
     * unless the cache entry for the key forbids it. Returns null when the network is unavailable,
     * when no query is started, or when waiting for the result fails.
     */
    public GrsResponse fetchResult(final ReportCollector reportReceiver, final String serviceName,
        final GrsOptions grsOptions) {
        String msg = new StringBuilder(StringUnscrambler._se_v1("").intern()).append(serviceName).toString();
        Logger.d(StringUnscrambler._se_v1("").intern(), msg);
        // This same key indexes ResponseCache and taskCache, so removeCache must receive a key
        // built the same way.
        String key = reportReceiver.getBaseInfo().getGrsParasKey(true, true, reportReceiver.getContext());
        String msg2 = new StringBuilder(StringUnscrambler._se_v1("").intern()).append(key).toString();
        Logger.v(StringUnscrambler._se_v1("").intern(), msg2);
        Future<GrsResponse> futureTask = null;
        synchronized (lock) {
            if (!NetworkUtil.isNetworkAvailable(reportReceiver.getContext())) {
                return null;
            }

            ResponseCache.CacheEntry cacheEntry = ResponseCache.get(key);
            PendingQuery pendingTask = taskCache.get(key);
            // A valid pending query is shared even when the cache is fresh, so every caller for
            // that key waits on one future.
            if (pendingTask != null && pendingTask.isValid()) {
                futureTask = pendingTask.getFuture();
            } else if (cacheEntry == null || !cacheEntry.isFresh()) {
                Logger.d(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
                futureTask = executor.submit(new Callable<GrsResponse>() {
                    @Override
                    public GrsResponse call() {
                        // configProvider is read when the task runs, not when it is submitted.
                        GrsQueryManager grsManager = new GrsQueryManager(reportReceiver, configProvider);
                        return grsManager.query(executor, serviceName, grsOptions);
                    }
                });

                // This overwrites any invalid entry left for the key.
                taskCache.put(key, new PendingQuery(futureTask));
            } else {
                return null;
            }
        }

        try {
            // Blocking outside the lock lets queries for other keys proceed meanwhile.
            // Cancellation, task failure and interruption all yield null.
            return futureTask.get();
        } catch (CancellationException e) {
            Logger.w(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), e);
        } catch (ExecutionException e) {
            Logger.w(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), e);
        } catch (InterruptedException e) {
            Logger.w(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), e);
        }

        return null;
    }

    public void setConfigProvider(final GrsRequestParams configProvider) {
        this.configProvider = configProvider;
    }

    /**
     * Returns at once. The callback runs on a pool thread after fetchResult completes.
     */
    public void requestAsync(final ReportCollector reportReceiver, final GrsCallback callback,
        final String serviceName, final GrsOptions grsOptions) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                notifyCallback(fetchResult(reportReceiver, serviceName, grsOptions), callback);
            }
        });
    }

    public void removeCache(String query) {
        // Removing under the lock keeps this from interleaving with fetchResult's
        // lookup-then-submit step.
        synchronized (lock) {
            taskCache.remove(query);
        }
    }
}
