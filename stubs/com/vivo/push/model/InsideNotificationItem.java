// Stand-in for the vivo push SDK's notification model as the push service sends it (JSON form in NotificationBuilder).
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class InsideNotificationItem {
    public long msgId;
    public String title;
    public String content;
    public String iconUrl;
    public String coverUrl;
    public String purePicUrl;
    public boolean showBigPicOnMobileNet;
    public int targetType;
    public String tragetContent;
    public int skipType;
    public String skipContent;
    public Map<String, String> params = new HashMap<>();

    public void setMsgId(long msgId) { this.msgId = msgId; }
    public int getTargetType() { return targetType; }
    public String getTragetContent() { return tragetContent; }
    public String getIconUrl() { return iconUrl; }
    public String getCoverUrl() { return coverUrl; }
    public String getPurePicUrl() { return purePicUrl; }
    public void clearCoverUrl() { coverUrl = null; }
    public void clearPurePicUrl() { purePicUrl = null; }
    public boolean isShowBigPicOnMobileNet() { return showBigPicOnMobileNet; }
}
