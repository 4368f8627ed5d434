// Stand-in for the UI kit's TUIConfig (com.tencent.qcloud.tuicore, not served): kit-wide settings and the signed-in
// user's own profile as TUILogin last fetched it.
package com.tencent.qcloud.tuicore;

public class TUIConfig {
    public static final int TUI_HOST_TYPE_IMAPP = 0;
    public static final int TUI_HOST_TYPE_RTCUBE = 1;

    private static int tuiHostType = TUI_HOST_TYPE_IMAPP;
    private static boolean enableGroupGridAvatar = true;
    private static String defaultAvatarImage;
    private static String defaultGroupAvatarImage;
    private static String selfFaceUrl;
    private static String selfNickName;
    private static String selfSignature;

    public static int getTUIHostType() {
        return tuiHostType;
    }

    public static void setTUIHostType(int type) {
        tuiHostType = type;
    }

    public static boolean isEnableGroupGridAvatar() {
        return enableGroupGridAvatar;
    }

    public static void setEnableGroupGridAvatar(boolean enable) {
        enableGroupGridAvatar = enable;
    }

    public static String getDefaultAvatarImage() {
        return defaultAvatarImage;
    }

    public static void setDefaultAvatarImage(String image) {
        defaultAvatarImage = image;
    }

    public static String getDefaultGroupAvatarImage() {
        return defaultGroupAvatarImage;
    }

    public static void setDefaultGroupAvatarImage(String image) {
        defaultGroupAvatarImage = image;
    }

    public static String getSelfFaceUrl() {
        return selfFaceUrl;
    }

    public static void setSelfFaceUrl(String faceUrl) {
        selfFaceUrl = faceUrl;
    }

    public static String getSelfNickName() {
        return selfNickName;
    }

    public static void setSelfNickName(String nickName) {
        selfNickName = nickName;
    }

    public static String getSelfSignature() {
        return selfSignature;
    }

    public static void setSelfSignature(String signature) {
        selfSignature = signature;
    }

    static void clearSelfInfo() {
        selfFaceUrl = null;
        selfNickName = null;
        selfSignature = null;
    }
}
