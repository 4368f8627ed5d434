// Stands in for the IM SDK (com.tencent.imsdk): an official account's info, as InMemoryIMServer keeps it.
package com.tencent.imsdk.v2;

public class V2TIMOfficialAccountInfo {
    String officialAccountID;
    String ownerUserID;
    String customData;
    String officialAccountName;
    String introduction;
    String faceUrl;
    String organization;
    long createTime;
    long subscriberCount;
    long subscribeTime;

    public String getOfficialAccountID() {
        return officialAccountID;
    }

    public String getOwnerUserID() {
        return ownerUserID;
    }

    public String getCustomData() {
        return customData;
    }

    public String getOfficialAccountName() {
        return officialAccountName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getOrganization() {
        return organization;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getSubscriberCount() {
        return subscriberCount;
    }

    public long getSubscribeTime() {
        return subscribeTime;
    }
}
