// Stand-in for the heytap push SDK's statistics: the events would go to the push service app, which is absent;
// the last batch is kept so it can be read back.
package com.heytap.msp.push.statis;

import android.content.Context;

import java.util.HashMap;

public class StatisticUtils {
    public static volatile HashMap lastEvents;

    public static void statisticEvent(Context context, HashMap events) {
        lastEvents = events;
    }
}
