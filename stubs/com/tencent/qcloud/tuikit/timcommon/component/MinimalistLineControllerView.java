// Stand-in for the UI kit's minimalist LineControllerView (com.tencent.qcloud.tuikit.timcommon, not served).
package com.tencent.qcloud.tuikit.timcommon.component;

import android.content.Context;
import android.util.AttributeSet;

public class MinimalistLineControllerView extends LineControllerView {
    public MinimalistLineControllerView(Context context) {
        super(context);
    }

    public MinimalistLineControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
