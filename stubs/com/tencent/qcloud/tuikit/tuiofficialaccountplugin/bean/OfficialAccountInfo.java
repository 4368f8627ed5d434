// Stand-in for the official-account plugin's OfficialAccountInfo bean (not served): one channel.
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean;

import java.io.Serializable;

public class OfficialAccountInfo implements Serializable {
    private final String officialAccount;
    private final String ownerAccount;
    private final String name;
    private final String introduction;
    private final String faceUrl;
    private final long createTime;
    private final long subscriberNum;
    private final long subscribeTime;
    private final String organization;
    private final String customString;
    private final boolean subscribed;

    public OfficialAccountInfo(String officialAccount, String ownerAccount, String name, String introduction,
                               String faceUrl, long createTime, long subscriberNum, long subscribeTime,
                               String organization, String customString, boolean subscribed) {
        this.officialAccount = officialAccount;
        this.ownerAccount = ownerAccount;
        this.name = name;
        this.introduction = introduction;
        this.faceUrl = faceUrl;
        this.createTime = createTime;
        this.subscriberNum = subscriberNum;
        this.subscribeTime = subscribeTime;
        this.organization = organization;
        this.customString = customString;
        this.subscribed = subscribed;
    }

    public String getOfficialAccount() { return officialAccount; }
    public String getOwnerAccount() { return ownerAccount; }
    public String getName() { return name; }
    public String getIntroduction() { return introduction; }
    public String getFaceUrl() { return faceUrl; }
    public long getCreateTime() { return createTime; }
    public long getSubscriberNum() { return subscriberNum; }
    public long getSubscribeTime() { return subscribeTime; }
    public String getOrganization() { return organization; }
    public String getCustomString() { return customString; }
    public boolean isSubscribed() { return subscribed; }
}
