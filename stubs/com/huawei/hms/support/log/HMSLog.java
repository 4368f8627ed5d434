// Stand-in for Huawei HMS's HMSLog facade: hands each entry to the first commit's log formatter (base.log.LevelFilteredLogger).
package com.huawei.hms.support.log;

import android.util.Log;

import com.huawei.hms.base.log.LevelFilteredLogger;

public class HMSLog {
    private static final LevelFilteredLogger LOG = new LevelFilteredLogger();

    public static void i(String tag, String msg) {
        LOG.a(Log.INFO, tag, msg);
    }

    public static void e(String tag, String msg) {
        LOG.a(Log.ERROR, tag, msg);
    }
}
