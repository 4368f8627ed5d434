// Stand-in for Huawei GRS's request base: one GRS server URL of a query. Its callable is the first commit's GET task
// (GrsHttpTask), or its POST task (GrsRequestTask) when the query has a body; results go to the query manager.
package com.huawei.hms.framework.network.grs.query;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.config.GrsOptions;

import java.util.concurrent.Callable;

public class BaseGrsRequest {
    private final String url;
    private final int index;
    private final GrsQueryManager manager;
    private final Context context;
    private final String appName;
    private final GrsBaseInfo baseInfo;
    private final GrsOptions options;
    protected GrsResponse response;
    protected GrsResponse grsResponse;

    public BaseGrsRequest(String url, int index, GrsQueryManager manager, Context context, String appName,
            GrsBaseInfo baseInfo, GrsOptions options) {
        this.url = url;
        this.index = index;
        this.manager = manager;
        this.context = context;
        this.appName = appName;
        this.baseInfo = baseInfo;
        this.options = options;
    }

    public String getUrl() { return url; }
    public Context getContext() { return context; }
    public String getAppName() { return appName; }
    public String getGrsParams() { return manager == null ? "" : manager.getGrsParams(); }
    public String getRequestUrl() { return url; }

    public String getRequestBody() {
        return baseInfo == null ? "" : baseInfo.getGrsReqParamJoint(false, true, appName, context);
    }

    /** The header value and result sink: the query manager, then the caller's options. */
    public GrsOptions getCallback() {
        return new GrsOptions() {
            @Override
            public String getHeaderValue() {
                return options != null ? options.getHeaderValue() : getGrsParams();
            }

            @Override
            public void onResult(GrsResponse result) {
                if (manager != null) {
                    manager.onResult(result);
                }
                if (options != null) {
                    options.onResult(result);
                }
            }
        };
    }

    public Callable<GrsResponse> toCallable() {
        if (getRequestBody().isEmpty()) {
            return new GrsHttpTask(url, index, manager, context, appName, baseInfo);
        }
        return new GrsRequestTask(url, index, manager, context, appName, baseInfo, options);
    }
}
