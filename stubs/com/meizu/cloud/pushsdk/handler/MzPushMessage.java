// Stand-in for the Meizu push SDK's message as the app's callback gets it.
package com.meizu.cloud.pushsdk.handler;

import org.json.JSONObject;

import java.util.Map;

public class MzPushMessage {
    private String title;
    private String content;
    private String taskId;
    private int clickType;
    private Map<String, String> params;

    public static MzPushMessage fromMessageV3(MessageV3 message) {
        MzPushMessage result = new MzPushMessage();
        result.title = message.getTitle();
        result.content = message.getContent();
        result.taskId = message.getTaskId();
        result.clickType = message.getClickType();
        result.params = message.getParamsMap();
        return result;
    }

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getTaskId() { return taskId; }
    public int getClickType() { return clickType; }

    public String getSelfDefineContentString() {
        return params == null ? null : new JSONObject(params).toString();
    }
}
