package server.select;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.qcloud.tuikit.tuicontact.newui.util.NewUIContactStartChatUtils;

/**
 * Opens the chat a tapped offline push points at. The push carries its chat as a JSON ext string (chatId, chatType,
 * chatName, groupType); it comes as an extra of the intent that started the main page (routeIntent), as the main
 * page's stored ext extra (routeIntentString) or in the push plug-in's notify event (route, no host).
 */
public final class IntentRouter {

    /** The chat a push points at. */
    static final class PushTarget {
        String chatId;
        int chatType;
        String chatName;
        String groupType;
    }

    public static void routeIntent(Intent intent, Object host) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && route((String) value, host)) {
                return;
            }
        }
    }

    public static void routeIntentString(String ext, Object host) {
        route(ext, host);
    }

    /** Opens the chat of a push's ext string; false when the string names none. */
    public static boolean route(String ext, Object host) {
        if (TextUtils.isEmpty(ext)) {
            return false;
        }
        PushTarget target;
        try {
            target = new Gson().fromJson(ext, PushTarget.class);
        } catch (JsonParseException e) {
            return false;
        }
        if (target == null || TextUtils.isEmpty(target.chatId)) {
            return false;
        }
        NewUIContactStartChatUtils.startChatActivity(target.chatId, target.chatType, target.chatName, target.groupType);
        return true;
    }
}
