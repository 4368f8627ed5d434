// Stand-in for the wheel view inside Android-PickerView (not served): only the members the app's
// message handler touches (the scroll-settle step f(int), the selection listener e and the current item).
package com.bigkoo.wheelview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {
    public OnItemSelectedListener e;
    public int scrollState;
    public int currentItem;

    /** Told the index the wheel settled on. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    public final void f(int state) {
        scrollState = state;
        invalidate();
    }
}
