// Stand-in for com.hjq.bar.TitleBar (the TitleBar library, served only from JitPack): a bar with a back
// button on the left, a title and a right button; only the members the app calls.
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import request.RequestCallback;

public class TitleBar extends FrameLayout implements View.OnLayoutChangeListener {
    public final TextView c;
    /** The title. */
    public final TextView d;
    public final TextView e;
    private RequestCallback listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        c = new TextView(context);
        c.setText("<");
        c.setGravity(Gravity.CENTER);
        d = new TextView(context);
        d.setGravity(Gravity.CENTER);
        e = new TextView(context);
        e.setGravity(Gravity.CENTER);
        addView(c, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        addView(d, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(e, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        c.setOnClickListener(v -> { if (listener != null) listener.onBackClick(); });
        e.setOnClickListener(v -> { if (listener != null) listener.onPayCenterClick(); });
    }

    /** setOnTitleBarListener */
    public TitleBar a(RequestCallback listener) {
        this.listener = listener;
        return this;
    }

    /** Once laid out, keeps the title from running under the side buttons (the bar listens to itself once). */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        removeOnLayoutChangeListener(this);
        int side = Math.max(c.getWidth(), e.getWidth());
        d.setMaxWidth(Math.max(0, (right - left) - 2 * side));
    }
}
