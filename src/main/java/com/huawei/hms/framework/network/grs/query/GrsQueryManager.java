/*
 * Queries a list of configured servers for a GRS response, giving each server a short wait before
 * trying the next, then waiting on every request already started. The constructor reads a cached
 * config and builds two URL lists from it: service-keyed URLs and app-name URLs. It also loads
 * stored parameters. query runs queryWithRetry on the executor under an overall timeout, and
 * queryWithRetry tries the service URLs first and the app URLs after a 404 or 401. Requests report
 * back through onResult, which keeps the first OK or not-modified response, saves it and cancels
 * the other pending futures.
 */
package com.huawei.hms.framework.network.grs.query;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.config.GrsOptions;
import com.huawei.hms.framework.network.grs.cache.GrsRequestParams;
import com.huawei.hms.framework.network.grs.helper.ResponseCache;
import com.huawei.hms.framework.network.grs.loader.LocalServiceLoader;
import com.huawei.hms.framework.network.grs.local.model.LocalServiceMap;
import com.huawei.hms.framework.network.grs.cache.CacheLoader;
import com.huawei.hms.framework.network.grs.request.report.GrsConfig;
import com.huawei.hms.framework.network.grs.report.ReportCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;

import app.command.StringUtil;

public class GrsQueryManager {
    private static final String logTag = "";

    private final ReportCollector config;

    private final Context context;

    private final GrsBaseInfo baseInfo;

    private final GrsRequestParams cacheHelper;

    /**
     * Futures keyed by request URL. awaitResults waits on them, onResult cancels them, and
     * queryWithRetry clears the map before the app-URL round.
     */
    private final Map<String, Future<GrsResponse>> pendingRequests = new ConcurrentHashMap<>(16);

    /**
     * Every response passed to onResult during a query. It is copied into the report and then
     * cleared at the end of queryWithRetry.
     */
    private final List<GrsResponse> results = new CopyOnWriteArrayList<>();

    private final JSONArray reportData = new JSONArray();

    /**
     * Filled by addAppUrl only when an app name is known, and used as the second round after a 404
     * or 401.
     */
    private final List<String> appUrls = new CopyOnWriteArrayList<>();

    private final List<String> serviceUrls = new CopyOnWriteArrayList<>();

    private GrsConfig localConfig;

    private String grsParams = "";

    /**
     * The first OK or not-modified response seen by onResult. Once it is set, later responses are
     * only recorded in results.
     */
    private GrsResponse bestResult;

    /**
     * Request timeout time in seconds. Default time: 1 second.
     */
    private long timeoutSeconds = 1;

    /**
     * Fields must be assigned before loadConfig and loadGrsParams run, because both read context
     * and baseInfo.
     */
    public GrsQueryManager(ReportCollector config, GrsRequestParams cacheHelper) {
        this.config = config;
        this.baseInfo = config.getBaseInfo();
        this.context = config.getContext();
        this.cacheHelper = cacheHelper;
        loadConfig();
        loadGrsParams();
    }

    public static GrsResponse runQuery(GrsQueryManager manager, ExecutorService service, String subServiceName,
        GrsOptions callback) {
        return manager.queryWithRetry(service, subServiceName, callback);
    }

    /**
     * index counts every list position, including skipped empty URLs, so each request carries its
     * URL's position: for the list ["", a, b], a gets index 1.
     */
    private GrsResponse queryServers(ExecutorService pool, List<String> urls, String subServiceName,
        GrsOptions callback) {
        GrsResponse result = null;
        int index = 0;
        boolean completed = false;

        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                BaseGrsRequest qTask =
                    new BaseGrsRequest(url, index, this, context, subServiceName, baseInfo, callback);
                Future<GrsResponse> future = pool.submit(qTask.toCallable());
                pendingRequests.put(url, future);
                try {
                    // The wait lasts only timeoutSeconds. On timeout the future stays in
                    // pendingRequests and keeps running while the next URL is tried, so several
                    // requests can overlap.
                    result = future.get(timeoutSeconds, TimeUnit.SECONDS);
                    if (result != null && (result.isOk() || result.isNotModified())) {
                        Logger.i(logTag, StringUnscrambler._se_v1("").intern());
                        completed = true;
                    }
                } catch (CancellationException e) {
                    Logger.i(logTag, StringUnscrambler._se_v1("").intern());
                    completed = true;
                } catch (ExecutionException e) {
                    Logger.w(logTag, StringUnscrambler._se_v1("").intern(), e);
                } catch (InterruptedException e) {
                    Logger.w(logTag, StringUnscrambler._se_v1("").intern(), e);
                    completed = true;
                } catch (TimeoutException e) {
                    Logger.w(logTag, "");
                }
                if (completed) {
                    Logger.v(logTag, "");
                    break;
                }
            }
            index++;
        }
        // After the loop the result may still be null or a failure, so awaitResults gives the
        // still-running requests more time.
        return awaitResults(result);
    }

    /**
     * The URL is the base URL plus the format, then a separator and the joined request parameters,
     * which are built with the cached app name.
     */
    private void addServiceUrl(String format, String url) {
        String grsPrameters = baseInfo.getGrsReqParamJoint(false, false, getCachedAppName(), context);

        StringBuilder sb = new StringBuilder(StringUtil.concat(url, format));
        if (!TextUtils.isEmpty(grsPrameters)) {
            sb.append(StringUnscrambler._se_v1("").intern());
            sb.append(grsPrameters);
        }
        serviceUrls.add(sb.toString());
    }

    /**
     * Waits up to 40 seconds on each pending future, in the map's iteration order, until a result
     * is OK or not modified. A future that times out is cancelled. The method returns the last
     * value obtained, which can be null or a failure.
     */
    private GrsResponse awaitResults(GrsResponse result) {
        for (Map.Entry<String, Future<GrsResponse>> entry : pendingRequests.entrySet()) {
            if (result == null || (!result.isOk() && !result.isNotModified())) {
                try {
                    result = entry.getValue().get(40000, TimeUnit.MILLISECONDS);
                } catch (CancellationException e) {
                    Logger.i(logTag, StringUnscrambler._se_v1("").intern());
                } catch (ExecutionException e) {
                    Logger.w(logTag, StringUnscrambler._se_v1("").intern(), e);
                } catch (InterruptedException e) {
                    Logger.w(logTag, StringUnscrambler._se_v1("").intern(), e);
                } catch (TimeoutException e) {
                    Logger.w(logTag, StringUnscrambler._se_v1("").intern());
                    if (!entry.getValue().isCancelled()) {
                        entry.getValue().cancel(true);
                    }
                }
            } else {
                break;
            }
        }

        return result;
    }

    private GrsResponse queryWithRetry(ExecutorService executor, String subServiceName,
        GrsOptions callback) {
        // Elapsed time covers both rounds and is passed to the report.
        long startRequestTime = SystemClock.elapsedRealtime();
        GrsResponse result = queryServers(executor, serviceUrls, subServiceName, callback);
        // A null result maps to code 0, so it never triggers the app-URL round.
        int code = (result == null) ? 0 : result.getStatusCode();
        Logger.v(logTag, StringUnscrambler._se_v1("").intern(), code);
        if ((code == 404 || code == 401)) {
            // With no app name from either the local service map or the base info, null is
            // returned before the report step runs.
            if (TextUtils.isEmpty(getCachedAppName())
                && TextUtils.isEmpty(baseInfo.getAppName())) {
                Logger.i(logTag, StringUnscrambler._se_v1("").intern());
                return null;
            }
            // Dropping the first-round futures means awaitResults in the second round waits only
            // on app-URL requests. The dropped futures are not cancelled here.
            pendingRequests.clear();
            Logger.i(logTag, StringUnscrambler._se_v1("").intern());
            result = queryServers(executor, appUrls, subServiceName, callback);
        }

        long requestTime = SystemClock.elapsedRealtime() - startRequestTime;
        // The results are copied so that clearing them afterwards does not change the list handed
        // to the report.
        GrsReportHelper.reportEvent(new ArrayList<>(results), requestTime, reportData, context);
        results.clear();
        return result;
    }

    /**
     * The app name from the local service map is preferred over the base info's. It fills the
     * format through String.format with Locale.ROOT.
     */
    private void addAppUrl(String format, String url) {
        if (!TextUtils.isEmpty(baseInfo.getAppName()) || !TextUtils.isEmpty(getCachedAppName())) {
            StringBuilder sb = StringUtil.startUrl(url);

            sb.append(String.format(Locale.ROOT, format,
                TextUtils.isEmpty(getCachedAppName()) ? baseInfo.getAppName() : getCachedAppName()));
            String grsPrameter =
                baseInfo.getGrsReqParamJoint(false, false, StringUnscrambler._se_v1("").intern(), context);

            if (!TextUtils.isEmpty(grsPrameter)) {
                sb.append(StringUnscrambler._se_v1("").intern());
                sb.append(grsPrameter);
            }
            String appUrl = sb.toString();
            appUrls.add(appUrl);
        }
    }

    /**
     * Loads the configured server URLs and builds the app and service query URLs from them.
     */
    private void loadConfig() {
        // The config comes only from the cache. Without it both URL lists stay empty and query
        // returns null.
        GrsConfig localGrsConfig = CacheLoader.getCachedConfig(context);
        if (localGrsConfig == null) {
            Logger.w(logTag, StringUnscrambler._se_v1("").intern());
            return;
        }
        // The config is stored before the URL checks, so its timeout still applies even when it
        // lists no URLs.
        setConfig(localGrsConfig);
        List<String> urls = localGrsConfig.getUrls();
        if (urls == null || urls.size() <= 0) {
            Logger.v(logTag, StringUnscrambler._se_v1("").intern());
            return;
        }
        // More than 10 URLs makes the constructor throw IllegalArgumentException.
        if (urls.size() > 10) {
            throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern());
        }
        String appNameFormat = localGrsConfig.getAppFormat();
        String serviceNameFormat = localGrsConfig.getServiceKey();
        if (urls.size() > 0) {
            for (String url : urls) {
                // A URL without the required prefix is skipped for both lists, so the two lists
                // keep the same server order.
                if (!url.startsWith(StringUnscrambler._se_v1("").intern())) {
                    Logger.w(logTag, StringUnscrambler._se_v1("").intern());
                    continue;
                }
                addAppUrl(appNameFormat, url);
                addServiceUrl(serviceNameFormat, url);
            }
        }

        Logger.v(logTag, StringUnscrambler._se_v1("").intern(), appUrls, serviceUrls);
    }

    private void loadGrsParams() {
        // The stored parameters are read under this key plus a suffix, defaulting to an empty
        // string.
        String grsParamKey = baseInfo.getGrsParasKey(true, true, context);
        this.grsParams =
            cacheHelper.getCacheConfig().getString(grsParamKey + StringUnscrambler._se_v1("").intern(), "");
    }

    private String getCachedAppName() {
        // The loader is looked up by package name on every call. An empty string is returned when
        // there is no loader or no service map.
        LocalServiceLoader loader = LocalServiceLoader.getLoader(this.context.getPackageName(), baseInfo);
        LocalServiceMap map = null != loader ? loader.getServiceMap() : null;
        if (null != map) {
            String appName = map.getAppName();
            Logger.v(logTag, StringUnscrambler._se_v1("").intern(), appName);
            return appName;
        }
        return "";
    }

    /**
     * Nothing is submitted when both URL lists are empty. The runner task goes to the same
     * executor that runQuery later submits requests to, so on a single-thread pool those requests
     * could not start while this task waits.
     */
    public GrsResponse query(final ExecutorService service, final String subServiceName,
        final GrsOptions callback) {
        if (!appUrls.isEmpty() || !serviceUrls.isEmpty()) {
            try {
                // The overall wait defaults to 10 seconds and is replaced by the config's timeout
                // when a config is loaded.
                int timeSeconds = 10;
                GrsConfig config = getConfig();
                if (null != config) {
                    timeSeconds = config.getTimeoutSeconds();
                }
                return service.submit(new Callable<GrsResponse>() {
                    @Override
                    public GrsResponse call() {
                        return runQuery(GrsQueryManager.this, service, subServiceName, callback);
                    }
                }).get(timeSeconds, TimeUnit.SECONDS);
            } catch (CancellationException e) {
                Logger.i(logTag, StringUnscrambler._se_v1("").intern());
            } catch (ExecutionException e) {
                Logger.w(logTag, StringUnscrambler._se_v1("").intern(), e);
            } catch (InterruptedException e) {
                Logger.w(logTag, StringUnscrambler._se_v1("").intern(), e);
            } catch (TimeoutException e) {
                Logger.w(logTag, StringUnscrambler._se_v1("").intern());
            } catch (Exception e) {
                Logger.w(logTag, StringUnscrambler._se_v1("").intern(), e);
            }
        }
        return null;
    }

    public String getGrsParams() {
        return grsParams;
    }

    /**
     * Synchronized so that concurrent request callbacks read and set bestResult one at a time.
     */
    public synchronized void onResult(GrsResponse result) {
        results.add(result);
        if (this.bestResult == null || (!this.bestResult.isOk() && !this.bestResult.isNotModified())) {
            // A service-unavailable response records its last update time and the current elapsed
            // time in ResponseCache under the parameter key. It returns without becoming
            // bestResult or being saved.
            if (result.isServiceUnavailable()) {
                Logger.i(logTag, StringUnscrambler._se_v1("").intern());

                String grsPraramsKey = baseInfo.getGrsParasKey(true, true, context);
                ResponseCache.CacheEntry entry =
                    new ResponseCache.CacheEntry(result.getLastUpdateTime(), SystemClock.elapsedRealtime());
                ResponseCache.put(grsPraramsKey, entry);
                return;
            } else if (result.isNotModified()) {
                Logger.i(logTag, StringUnscrambler._se_v1("").intern());
            }

            // A good response becomes bestResult, is saved through cacheHelper and refreshes the
            // local service loader before the other futures are cancelled.
            if (result.isOk() || result.isNotModified()) {
                this.bestResult = result;

                cacheHelper.saveResponse(baseInfo, result, context, config);
                LocalServiceLoader.refresh(context, baseInfo);
            } else {
                Logger.v(logTag, StringUnscrambler._se_v1("").intern());
                return;
            }

            for (Map.Entry<String, Future<GrsResponse>> entry : pendingRequests.entrySet()) {
                // Entries whose URL key equals the response's etag are skipped. Every other future
                // not yet cancelled is cancelled with interruption.
                if (!entry.getKey().equals(result.getEtag()) && !entry.getValue().isCancelled()) {
                    Logger.i(logTag, StringUnscrambler._se_v1("").intern());
                    entry.getValue().cancel(true);
                }
            }
        } else {
            Logger.v(logTag, StringUnscrambler._se_v1("").intern());
        }
    }

    /**
     * query reads the timeout from the config set here.
     */
    public void setConfig(GrsConfig localConfig) {
        this.localConfig = localConfig;
    }

    public GrsConfig getConfig() {
        return localConfig;
    }
}
