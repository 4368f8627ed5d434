package com.gyf.immersionbar;

import android.app.Activity;

/** The immersive-bar state of one activity; the bars themselves are applied through {@link ImmersionBar}. */
public final class ActivityImmersionState {
    public final Activity a;
    public ActivityImmersionState g;
    public boolean h;
    public boolean j;
    public final Params k = new Params();
    public KeyboardFitLayoutListener o;
    public boolean q;
    public boolean r;

    public ActivityImmersionState(Activity a) {
        this.a = a;
    }

    /** Takes the activity's current keyboard setting into the bar parameters. */
    public final void n() {
        k.l = r;
    }

    /** Applies the bars. */
    public final void d() {
        ImmersionBar.with(a).keyboardEnable(k.l).init();
        q = true;
    }

    /** Applies the bars with the content kept clear of them (EMUI 3 navigation bar). */
    public final void e() {
        ImmersionBar.with(a).fitsSystemWindows(true).keyboardEnable(k.l).init();
        q = true;
    }

    /** The bar parameters: keyboard handling, and whether the navigation bar is shown/hidden by the user. */
    public static final class Params {
        public boolean l;
        public boolean o;
        public boolean p;
    }
}
