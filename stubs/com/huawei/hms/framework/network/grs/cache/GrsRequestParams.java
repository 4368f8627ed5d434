// Stand-in for Huawei GRS's per-client holder: its three stores and the request dispatcher; saves good responses.
package com.huawei.hms.framework.network.grs.cache;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.query.GrsResponse;
import com.huawei.hms.framework.network.grs.query.RequestDispatcher;
import com.huawei.hms.framework.network.grs.report.ReportCollector;

public class GrsRequestParams {
    private final KeyValueStore cacheConfig;
    private final KeyValueStore grsStore;
    private final KeyValueStore reportStore;
    private final RequestDispatcher requestController = new RequestDispatcher();

    public GrsRequestParams(Context context) {
        cacheConfig = new KeyValueStore(context, "grs_cache");
        grsStore = new KeyValueStore(context, "grs_store");
        reportStore = new KeyValueStore(context, "grs_report");
        requestController.setConfigProvider(this);
    }

    public KeyValueStore getCacheConfig() { return cacheConfig; }
    public KeyValueStore getGrsStore() { return grsStore; }
    public KeyValueStore getReportStore() { return reportStore; }
    public RequestDispatcher getRequestController() { return requestController; }

    /** Stores a good response's parameters under the query's key, with its expiry time. */
    public void saveResponse(GrsBaseInfo baseInfo, GrsResponse response, Context context, ReportCollector collector) {
        String key = baseInfo.getGrsParasKey(true, true, context);
        grsStore.putString(key, response.getGrsParams());
        grsStore.putString(key + "time", response.getExpireAt());
    }
}
