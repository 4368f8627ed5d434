// Stand-in for Huawei GRS's pending query record: a running query's future, valid for five minutes.
package com.huawei.hms.framework.network.grs.query.report;

import android.os.SystemClock;

import com.huawei.hms.framework.network.grs.query.GrsResponse;

import java.util.concurrent.Future;

public class PendingQuery {
    private final Future<GrsResponse> future;
    private final long startTime = SystemClock.elapsedRealtime();

    public PendingQuery(Future<GrsResponse> future) {
        this.future = future;
    }

    public Future<GrsResponse> getFuture() {
        return future;
    }

    public boolean isValid() {
        return SystemClock.elapsedRealtime() - startTime <= 5 * 60 * 1000L;
    }
}
