// Stand-in for the UI kit's newui SelectTextHelper (com.tencent.qcloud.tuikit.timcommon, not served): the same text
// selection as the classicui helper, under the name the new-UI message views use.
package com.tencent.qcloud.tuikit.timcommon.newui.widget.message;

import android.view.View;
import android.widget.TextView;

public class SelectTextHelper extends com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.SelectTextHelper {
    public SelectTextHelper(TextView textView) {
        super(textView);
    }

    /** A click on the text: clears the selection. */
    public static void a(SelectTextHelper helper, View view) {
        b(helper, view);
    }
}
