package com.gyf.immersionbar;

import android.app.Activity;

/** Measures the status and navigation bars of an activity. */
public final class ActivityBarSizes {
    public final int statusBarHeight;
    public final int navigationBarHeight;

    public ActivityBarSizes(Activity activity) {
        statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
        navigationBarHeight = ImmersionBar.getNavigationBarHeight(activity);
    }
}
