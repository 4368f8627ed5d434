// Stand-in for the wheel view inside Android-PickerView (not served): only the members the app's
// message handler touches (the scroll-settle step f(int) and the pending-scroll field e).
package com.bigkoo.wheelview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {
    public Object e;
    public int scrollState;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void f(int state) {
        scrollState = state;
        invalidate();
    }
}
