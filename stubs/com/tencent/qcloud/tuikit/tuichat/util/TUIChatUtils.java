// Stand-in for the chat core's TUIChatUtils (tuichat, not served): chat-type checks and callback helpers.
package com.tencent.qcloud.tuikit.tuichat.util;

import android.text.TextUtils;

import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

public class TUIChatUtils {
    private static final String TOPIC_MARK = "@TOPIC#";

    public static boolean isGroupChat(int chatType) {
        return chatType == ChatInfo.TYPE_GROUP;
    }

    public static boolean isTopicGroup(String groupId) {
        return !TextUtils.isEmpty(groupId) && groupId.contains(TOPIC_MARK);
    }

    public static <T> void callbackOnSuccess(IUIKitCallback<T> callback, T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    public static void callbackOnError(IUIKitCallback<?> callback, String module, int code, String desc) {
        if (callback != null) {
            callback.onError(module, code, desc);
        }
    }
}
