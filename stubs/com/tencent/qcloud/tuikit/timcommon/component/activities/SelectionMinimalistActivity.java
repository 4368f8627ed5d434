// Stand-in for the UI kit's minimalist SelectionActivity (com.tencent.qcloud.tuikit.timcommon, not served): the same
// list/text selection as SelectionActivity, with its own listener type.
package com.tencent.qcloud.tuikit.timcommon.component.activities;

import android.content.Context;
import android.os.Bundle;

public class SelectionMinimalistActivity extends SelectionActivity {
    public interface OnResultReturnListener {
        void onReturn(Object result);
    }

    public static void startTextSelection(Context context, Bundle bundle, OnResultReturnListener listener) {
        start(context, SelectionMinimalistActivity.class, bundle, TYPE_TEXT, listener == null ? null : listener::onReturn);
    }

    public static void startListSelection(Context context, Bundle bundle, OnResultReturnListener listener) {
        start(context, SelectionMinimalistActivity.class, bundle, TYPE_LIST, listener == null ? null : listener::onReturn);
    }
}
