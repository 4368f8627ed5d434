// Stands in for the IM SDK (com.tencent.imsdk): friends, friend requests and the blacklist over InMemoryIMServer.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMFriendshipManager {
    public static final int V2TIM_FRIEND_TYPE_SINGLE = 1;
    public static final int V2TIM_FRIEND_TYPE_BOTH = 2;

    private final InMemoryIMServer server = InMemoryIMServer.get();

    public void addFriendListener(V2TIMFriendshipListener listener) {
        if (listener != null && !server.friendListeners.contains(listener)) {
            server.friendListeners.add(listener);
        }
    }

    public void removeFriendListener(V2TIMFriendshipListener listener) {
        server.friendListeners.remove(listener);
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        InMemoryIMServer.answer(callback, server::friendList);
    }

    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.setFriendInfo(info));
    }

    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        InMemoryIMServer.answer(callback, () -> server.requestFriend(application.userID, application.addWording));
    }

    public void deleteFromFriendList(List<String> userIDList, int deleteType, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        InMemoryIMServer.answer(callback, () -> server.deleteFriends(userIDList, deleteType));
    }

    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        InMemoryIMServer.answer(callback, server::friendApplications);
    }

    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        InMemoryIMServer.answer(callback, () -> server.acceptFriendApplication(application, responseType));
    }

    public void refuseFriendApplication(V2TIMFriendApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        InMemoryIMServer.answer(callback, () -> server.refuseFriendApplication(application));
    }

    public void setFriendApplicationRead(V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, server::setFriendApplicationRead);
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        InMemoryIMServer.answer(callback, () -> server.addToBlackList(userIDList));
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        InMemoryIMServer.answer(callback, () -> server.deleteFromBlackList(userIDList));
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        InMemoryIMServer.answer(callback, server::blackList);
    }

    public void getOfficialAccountsInfo(List<String> officialAccountIDList, V2TIMValueCallback<List<V2TIMOfficialAccountInfoResult>> callback) {
        InMemoryIMServer.answer(callback, () -> server.officialAccountsInfo(officialAccountIDList));
    }

    public void subscribeOfficialAccount(String officialAccountID, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.subscribeOfficialAccount(officialAccountID, true));
    }

    public void unsubscribeOfficialAccount(String officialAccountID, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.subscribeOfficialAccount(officialAccountID, false));
    }
}
