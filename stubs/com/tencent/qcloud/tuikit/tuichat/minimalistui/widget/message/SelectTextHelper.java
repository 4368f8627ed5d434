// Stand-in for the chat core's minimalist SelectTextHelper (tuichat, not served): the same text selection as
// timcommon's new-UI helper, for the minimalist message views.
package com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.message;

import android.view.View;
import android.widget.TextView;

public class SelectTextHelper extends com.tencent.qcloud.tuikit.timcommon.newui.widget.message.SelectTextHelper {
    public SelectTextHelper(TextView textView) {
        super(textView);
    }

    /** A click on the text: clears the selection. */
    public static void a(SelectTextHelper helper, View view) {
        com.tencent.qcloud.tuikit.timcommon.newui.widget.message.SelectTextHelper.a(helper, view);
    }
}
