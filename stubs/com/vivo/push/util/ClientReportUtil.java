// Stand-in for the vivo push SDK's client report: goes to the statistics stand-in.
package com.vivo.push.util;

import android.content.Context;

public final class ClientReportUtil {
    public static void report(Context context, long msgId, long code) {
        StatisticsReporter.reportError(context, msgId, code);
    }
}
