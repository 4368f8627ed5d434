package com.gyf.immersionbar;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Watches a content view's layout (the soft keyboard) while {@link #k} says it is registered. */
public final class KeyboardFitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View c;
    public boolean k;
    private int lastBottom;

    public KeyboardFitLayoutListener(View c) {
        this.c = c;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        c.getWindowVisibleDisplayFrame(r);
        if (r.bottom != lastBottom) {
            lastBottom = r.bottom;
            c.requestLayout();
        }
    }
}
