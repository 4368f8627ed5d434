// Stand-in for the Meizu push SDK's JSON-to-message helper (shrunk name d_2.a).
package com.meizu.cloud.pushsdk.handler;

import org.json.JSONObject;

public final class d_2 {
    public static MessageV3 a(String json) {
        try {
            JSONObject object = new JSONObject(json);
            com.meizu.cloud.pushsdk.notification.MPushMessage push = new com.meizu.cloud.pushsdk.notification.MPushMessage();
            push.taskId = object.optString("taskId", null);
            push.title = object.optString("title", null);
            push.content = object.optString("content", null);
            push.clickType = object.optInt("clickType");
            push.activity = object.optString("activity", null);
            push.webUrl = object.optString("url", null);
            MessageV3 message = MessageV3.parse(object.optString("uploadPackage", null), object.optString("deviceId", null),
                    push.taskId, push);
            message.setSeqId(object.optString("seqId", null));
            message.setPushTimestamp(object.optString("pushTimestamp", null));
            return message;
        } catch (Exception e) {
            return null;
        }
    }
}
