// Stand-in for the Meizu push SDK's notification message as the push service sends it (Serializable extra).
package com.meizu.cloud.pushsdk.notification;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MPushMessage implements Serializable {
    public String taskId;
    public String title;
    public String content;
    public String packageName;
    public int clickType;
    public String activity;
    public String webUrl;
    public Map<String, String> params = new HashMap<>();

    public String getTaskId() {
        return taskId;
    }
}
