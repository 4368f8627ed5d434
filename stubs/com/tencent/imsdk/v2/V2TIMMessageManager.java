// Stands in for the IM SDK (com.tencent.imsdk): create, send, history, revoke, read and do-not-disturb over InMemoryIMServer.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageManager {
    private final InMemoryIMServer server = InMemoryIMServer.get();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !server.messageListeners.contains(listener)) {
            server.messageListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        server.messageListeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return InMemoryIMServer.newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text));
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, String extension) {
        return InMemoryIMServer.newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, new V2TIMCustomElem(data, description, extension));
    }

    /** Sends to a user (receiver) or to a group (groupID); returns the message ID, or null when it was refused. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        // This stub does not pass on priority, onlineUserOnly or offlinePushInfo, unlike the real
        // SDK, which uses them for delivery priority, online-only sending and offline push.
        InMemoryIMServer.answer(callback, () -> server.send(message, receiver, groupID));
        return message == null ? null : message.getMsgID();
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        InMemoryIMServer.answer(callback, () -> server.history(InMemoryIMServer.c2cConversationId(userID), count, lastMsg));
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        InMemoryIMServer.answer(callback, () -> server.history(InMemoryIMServer.groupConversationId(groupID), count, lastMsg));
    }

    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.revoke(message));
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.markRead(userID, null));
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.markRead(null, groupID));
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.clearHistory(userID, null));
    }

    public void clearGroupHistoryMessage(String groupID, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.clearHistory(null, groupID));
    }

    public void setC2CReceiveMessageOpt(List<String> userIDList, int opt, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.setReceiveOpt(userIDList, null, opt));
    }

    public void getC2CReceiveMessageOpt(List<String> userIDList, V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> callback) {
        InMemoryIMServer.answer(callback, () -> server.c2cReceiveOpt(userIDList));
    }

    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.setReceiveOpt(null, groupID, opt));
    }
}
