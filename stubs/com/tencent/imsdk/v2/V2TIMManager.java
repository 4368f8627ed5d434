// Stands in for the IM SDK (com.tencent.imsdk): the SDK entry; init, login, profiles and groups over InMemoryIMServer.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.List;

public class V2TIMManager {
    public static final String GROUP_TYPE_WORK = "Work";
    public static final String GROUP_TYPE_PUBLIC = "Public";
    public static final String GROUP_TYPE_MEETING = "Meeting";
    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";

    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();

    private final InMemoryIMServer server = InMemoryIMServer.get();

    protected V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    /**
     * This stub ignores the context, app ID and config and always returns true, unlike the real
     * SDK, which uses the app ID and config to set itself up and can return false when
     * initialization fails.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        server.initSDK(listener);
        return true;
    }

    public void unInitSDK() {
        server.unInitSDK();
    }

    public String getVersion() {
        // This stub returns a fixed string, unlike the real SDK, which returns its own version
        // number.
        return "in-memory stand-in";
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !server.sdkListeners.contains(listener)) {
            server.sdkListeners.add(listener);
        }
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        server.sdkListeners.remove(listener);
    }

    /**
     * This stub ignores userSig, so no signature is checked, unlike the real SDK, which verifies
     * it at login.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.login(userID));
    }

    public void logout(V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.loginUser = null);
    }

    /** The login user's ID, or null when nobody is logged in. */
    public String getLoginUser() {
        return server.loginUser;
    }

    public int getLoginStatus() {
        return server.loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        InMemoryIMServer.answer(callback, () -> server.usersInfo(userIDList));
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.setSelfInfo(info));
    }

    /** No experimental API is known to the stand-in: every call is refused. */
    public void callExperimentalAPI(String api, Object param, V2TIMValueCallback<Object> callback) {
        InMemoryIMServer.answer(callback, () -> {
            throw new InMemoryIMServer.IMException(InMemoryIMServer.ERR_INVALID_PARAMETERS, "unsupported experimental api: " + api);
        });
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage message = MESSAGE_MANAGER.createTextMessage(text);
        InMemoryIMServer.answer(callback, () -> server.send(message, userID, null));
        return message.getMsgID();
    }

    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        InMemoryIMServer.answer(callback, () -> server.createGroupBySelf(groupType, groupID, groupName));
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.joinGroup(groupID, message));
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.quitGroup(groupID));
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.dismissGroup(groupID));
    }
}
