// Stand-in for the vivo push SDK's notification (de)serialiser: InsideNotificationItem <-> JSON, and the message the
// app's callback gets.
package com.vivo.push.util;

import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.model.UPSNotificationMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public final class NotificationBuilder {
    public static String toJson(InsideNotificationItem item) {
        if (item == null) {
            return null;
        }
        try {
            return new JSONObject().put("msgId", item.msgId).put("title", item.title).put("content", item.content)
                    .put("iconUrl", item.iconUrl).put("coverUrl", item.coverUrl).put("purePicUrl", item.purePicUrl)
                    .put("showBigPicOnMobileNet", item.showBigPicOnMobileNet).put("targetType", item.targetType)
                    .put("tragetContent", item.tragetContent).put("skipType", item.skipType)
                    .put("skipContent", item.skipContent).put("params", new JSONObject(item.params)).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static InsideNotificationItem fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            InsideNotificationItem item = new InsideNotificationItem();
            item.msgId = object.optLong("msgId");
            item.title = object.optString("title", null);
            item.content = object.optString("content", null);
            item.iconUrl = object.optString("iconUrl", null);
            item.coverUrl = object.optString("coverUrl", null);
            item.purePicUrl = object.optString("purePicUrl", null);
            item.showBigPicOnMobileNet = object.optBoolean("showBigPicOnMobileNet");
            item.targetType = object.optInt("targetType");
            item.tragetContent = object.optString("tragetContent", null);
            item.skipType = object.optInt("skipType");
            item.skipContent = object.optString("skipContent", null);
            JSONObject params = object.optJSONObject("params");
            if (params != null) {
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    item.params.put(key, params.optString(key));
                }
            }
            return item;
        } catch (Exception e) {
            return null;
        }
    }

    public static UPSNotificationMessage build(InsideNotificationItem item) {
        return toNotificationMessage(item);
    }

    public static UPSNotificationMessage toNotificationMessage(InsideNotificationItem item) {
        UPSNotificationMessage message = new UPSNotificationMessage();
        message.msgId = item.msgId;
        message.title = item.title;
        message.content = item.content;
        message.skipType = item.skipType;
        message.skipContent = item.skipContent;
        message.params = new HashMap<>(item.params);
        return message;
    }
}
