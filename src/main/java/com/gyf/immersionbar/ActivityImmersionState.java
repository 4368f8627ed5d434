package com.gyf.immersionbar;

import android.app.Activity;

/** The immersive-bar state of one activity; the bars themselves are applied through {@link ImmersionBar}. */
public final class ActivityImmersionState {
    public final Activity activity;
    public ActivityImmersionState parentState;
    public boolean h;
    public boolean j;
    public final Params params = new Params();
    public KeyboardFitLayoutListener keyboardListener;
    public boolean barsApplied;
    public boolean keyboardSetting;

    public ActivityImmersionState(Activity a) {
        this.activity = a;
    }

    /** Takes the activity's current keyboard setting into the bar parameters. */
    public final void n() {
        params.keyboardEnabled = keyboardSetting;
    }

    /** Applies the bars. */
    public final void d() {
        ImmersionBar.with(activity).keyboardEnable(params.keyboardEnabled).init();
        barsApplied = true;
    }

    /** Applies the bars with the content kept clear of them (EMUI 3 navigation bar). */
    public final void e() {
        ImmersionBar.with(activity).fitsSystemWindows(true).keyboardEnable(params.keyboardEnabled).init();
        barsApplied = true;
    }

    /** The bar parameters: keyboard handling, and whether the navigation bar is shown/hidden by the user. */
    public static final class Params {
        public boolean keyboardEnabled;
        public boolean o;
        public boolean p;
    }
}
