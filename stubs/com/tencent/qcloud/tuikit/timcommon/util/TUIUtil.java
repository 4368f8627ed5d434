// Stand-in for the UI kit's TUIUtil (com.tencent.qcloud.tuikit.timcommon, not served): default group icons.
package com.tencent.qcloud.tuikit.timcommon.util;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.R;

public class TUIUtil {
    // The kit draws one default icon per group type; this stand-in has one placeholder for every type.
    public static int getDefaultGroupIconResIDByGroupType(Context context, String groupType) {
        return R.drawable.timcommon_default_group_icon;
    }
}
