// Stands in for the IM SDK (com.tencent.imsdk): a group's info; the setters mark the fields setGroupInfo changes.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMGroupInfo {
    static final int MODIFY_NAME = 1;
    static final int MODIFY_NOTIFICATION = 2;
    static final int MODIFY_INTRODUCTION = 4;
    static final int MODIFY_FACE = 8;
    static final int MODIFY_CUSTOM = 16;

    String groupID;
    String groupType;
    String groupName;
    String notification;
    String introduction;
    String faceUrl;
    String owner;
    long createTime;
    int memberCount;
    int role;
    int recvOpt;
    Map<String, byte[]> customInfo = new HashMap<>();
    int modified;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
        modified |= MODIFY_NAME;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
        modified |= MODIFY_NOTIFICATION;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
        modified |= MODIFY_INTRODUCTION;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
        modified |= MODIFY_FACE;
    }

    public String getOwner() {
        return owner;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getMemberCount() {
        return memberCount;
    }

    /** The login user's role in this group; 0 when not a member. */
    public int getRole() {
        return role;
    }

    /** The login user's receive option (do-not-disturb) for this group. */
    public int getRecvOpt() {
        return recvOpt;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(Map<String, byte[]> customInfo) {
        this.customInfo = customInfo;
        modified |= MODIFY_CUSTOM;
    }
}
