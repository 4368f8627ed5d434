// Stand-in for the UI kit's ImageUtil (com.tencent.qcloud.tuikit.timcommon, not served): the group avatar a user chose
// for a conversation, kept per image id.
package com.tencent.qcloud.tuikit.timcommon.util;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qcloud.tuicore.ServiceInitializer;

public class ImageUtil {
    private static final String PREFS = "timcommon_group_avatar";

    public static String getGroupConversationAvatar(String groupImageId) {
        Context context = ServiceInitializer.getAppContext();
        if (context == null || TextUtils.isEmpty(groupImageId)) {
            return "";
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(groupImageId, "");
    }

    public static void setGroupConversationAvatar(String groupImageId, String url) {
        Context context = ServiceInitializer.getAppContext();
        if (context == null || TextUtils.isEmpty(groupImageId)) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(groupImageId, url).apply();
    }
}
