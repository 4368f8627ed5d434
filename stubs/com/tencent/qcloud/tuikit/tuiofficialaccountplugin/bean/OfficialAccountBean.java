// Stand-in for the official-account plugin's OfficialAccountBean (not served): a channel as the app
// backend lists it (read with fastjson).
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean;

import java.io.Serializable;

public class OfficialAccountBean implements Serializable {
    private String officialAccountUserId;
    private String ownerAccount;
    private String name;
    private String introduction;
    private String faceUrl;
    private long subscriberCount;
    private boolean subscribed;
    private String channelId;

    public String getOfficialAccountUserId() { return officialAccountUserId; }
    public void setOfficialAccountUserId(String v) { officialAccountUserId = v; }
    public String getOwnerAccount() { return ownerAccount; }
    public void setOwnerAccount(String v) { ownerAccount = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getIntroduction() { return introduction; }
    public void setIntroduction(String v) { introduction = v; }
    public String getFaceUrl() { return faceUrl; }
    public void setFaceUrl(String v) { faceUrl = v; }
    public long getSubscriberCount() { return subscriberCount; }
    public void setSubscriberCount(long v) { subscriberCount = v; }
    public boolean isSubscribed() { return subscribed; }
    public void setSubscribed(boolean v) { subscribed = v; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String v) { channelId = v; }
}
