package com.gyf.immersionbar;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Watches a content view's layout (the soft keyboard) while {@link #registered} says it is registered. */
public final class KeyboardFitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View contentView;
    public boolean registered;
    private int lastBottom;

    public KeyboardFitLayoutListener(View c) {
        this.contentView = c;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        if (r.bottom != lastBottom) {
            lastBottom = r.bottom;
            contentView.requestLayout();
        }
    }
}
