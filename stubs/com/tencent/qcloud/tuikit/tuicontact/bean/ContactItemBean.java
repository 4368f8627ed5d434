// Stand-in for the contact core's ContactItemBean (tuicontact, not served): one user or group in a list.
package com.tencent.qcloud.tuikit.tuicontact.bean;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.io.Serializable;

public class ContactItemBean implements Serializable {
    private String id;
    private String remark;
    private String nickName;
    private String signature;
    private String avatarUrl;
    private boolean isFriend;
    private boolean isBlackList;
    private boolean isGroup;

    public ContactItemBean() {
    }

    public ContactItemBean(String id) {
        this.id = id;
    }

    public ContactItemBean covertTIMUserFullInfo(V2TIMUserFullInfo info) {
        if (info != null) {
            id = info.getUserID();
            nickName = info.getNickName();
            signature = info.getSelfSignature();
            avatarUrl = info.getFaceUrl();
        }
        return this;
    }

    /**
     * In this stub the friend's remark is not copied into remark, so getDisplayName falls back to
     * the nickname unless setRemark is called; TUIKit's ContactItemBean takes the remark from the
     * friend info.
     */
    public ContactItemBean covertTIMFriend(V2TIMFriendInfo friendInfo) {
        if (friendInfo != null) {
            covertTIMUserFullInfo(friendInfo.getUserProfile());
            id = friendInfo.getUserID();
        }
        return this;
    }

    public String getDisplayName() {
        if (remark != null && !remark.isEmpty()) {
            return remark;
        }
        if (nickName != null && !nickName.isEmpty()) {
            return nickName;
        }
        return id;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public boolean isFriend() { return isFriend; }
    public void setFriend(boolean friend) { isFriend = friend; }
    public boolean isBlackList() { return isBlackList; }
    public void setBlackList(boolean blackList) { isBlackList = blackList; }
    public boolean isGroup() { return isGroup; }
    public void setGroup(boolean group) { isGroup = group; }
}
