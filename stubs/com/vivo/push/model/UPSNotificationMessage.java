// Stand-in for the vivo push SDK's notification message handed to the app's callback.
package com.vivo.push.model;

import java.util.Map;

public class UPSNotificationMessage {
    public long msgId;
    public String title;
    public String content;
    public int skipType;
    public String skipContent;
    public Map<String, String> params;

    public int getSkipType() { return skipType; }
    public String getSkipContent() { return skipContent; }
    public Map<String, String> getParams() { return params; }
}
