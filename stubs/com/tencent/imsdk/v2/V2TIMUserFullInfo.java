// Stands in for the IM SDK (com.tencent.imsdk): a full profile; the setters mark the fields setSelfInfo changes.
package com.tencent.imsdk.v2;

import java.util.HashMap;

public class V2TIMUserFullInfo extends V2TIMUserInfo {
    public static final int V2TIM_FRIEND_ALLOW_ANY = 0;
    public static final int V2TIM_FRIEND_NEED_CONFIRM = 1;
    public static final int V2TIM_FRIEND_DENY_ANY = 2;

    static final int MODIFY_NICK = 1;
    static final int MODIFY_FACE = 2;
    static final int MODIFY_SIGNATURE = 4;
    static final int MODIFY_ALLOW_TYPE = 8;
    static final int MODIFY_CUSTOM = 16;
    static final int MODIFY_GENDER = 32;
    static final int MODIFY_BIRTHDAY = 64;

    String selfSignature;
    int allowType;
    int gender;
    long birthday;
    HashMap<String, byte[]> customInfo = new HashMap<>();
    int modified;

    public void setNickname(String nickName) {
        this.nickName = nickName;
        modified |= MODIFY_NICK;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
        modified |= MODIFY_FACE;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public void setSelfSignature(String selfSignature) {
        this.selfSignature = selfSignature;
        modified |= MODIFY_SIGNATURE;
    }

    public int getAllowType() {
        return allowType;
    }

    public void setAllowType(int allowType) {
        this.allowType = allowType;
        modified |= MODIFY_ALLOW_TYPE;
    }

    public int getGender() {
        return gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setGender(int gender) {
        modified |= MODIFY_GENDER;
        this.gender = gender;
    }

    public void setBirthday(long birthday) {
        modified |= MODIFY_BIRTHDAY;
        this.birthday = birthday;
    }

    public HashMap<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(HashMap<String, byte[]> customInfo) {
        this.customInfo = customInfo;
        modified |= MODIFY_CUSTOM;
    }
}
