// Stand-in for Huawei's analytics helper: reporting is off on this device; events given anyway are kept in memory.
package com.huawei.hms.framework.common.hianalytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HianalyticsHelper {
    private static final HianalyticsHelper INSTANCE = new HianalyticsHelper();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final List<LinkedHashMap<String, String>> events = new ArrayList<>();

    public static HianalyticsHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Always false in this stub; the framework's helper decides this at run time.
     */
    public boolean isEnableReportNoSeed(Context context) {
        return false;
    }

    public ExecutorService getReportExecutor() {
        return executor;
    }

    /**
     * eventId is ignored here.
     */
    public synchronized void onEvent(LinkedHashMap<String, String> data, String eventId) {
        events.add(data);
    }
}
