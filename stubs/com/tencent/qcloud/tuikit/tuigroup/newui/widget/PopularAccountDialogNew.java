// Stand-in for the group core's new-UI PopularAccountDialogNew (tuigroup, not served): the same "popular account"
// count picker as PopularAccountDialog, under the name the new-UI group level page uses.
package com.tencent.qcloud.tuikit.tuigroup.newui.widget;

import android.content.Context;

import com.tencent.qcloud.tuikit.tuigroup.component.PopularAccountDialog;

public class PopularAccountDialogNew extends PopularAccountDialog {
    public PopularAccountDialogNew(Context context, boolean reduce, int limit) {
        super(context, reduce, limit);
    }
}
