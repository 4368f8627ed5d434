// Stand-in for the vivo push SDK's statistics: the reports would go to the push service; they are kept in memory.
package com.vivo.push.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StatisticsReporter {
    public static final List<String> reports = new ArrayList<>();

    public static synchronized void report(long type, Map params) {
        reports.add(type + " " + params);
    }

    public static void reportEvent(long type, Map params) {
        report(type, params);
    }

    public static void reportError(Context context, long msgId, long code) {
        report(code, java.util.Collections.singletonMap("msgId", String.valueOf(msgId)));
    }
}
