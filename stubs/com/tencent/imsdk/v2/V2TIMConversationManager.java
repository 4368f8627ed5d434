// Stands in for the IM SDK (com.tencent.imsdk): the login user's conversations, pins and conversation groups over InMemoryIMServer.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationManager {
    private final InMemoryIMServer server = InMemoryIMServer.get();

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !server.conversationListeners.contains(listener)) {
            server.conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        server.conversationListeners.remove(listener);
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        InMemoryIMServer.answer(callback, () -> server.conversationList(null, nextSeq, count));
    }

    public void getConversationListByFilter(V2TIMConversationListFilter filter, long nextSeq, int count,
                                            V2TIMValueCallback<V2TIMConversationResult> callback) {
        InMemoryIMServer.answer(callback, () -> server.conversationList(filter, nextSeq, count));
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        InMemoryIMServer.answer(callback, () -> server.conversation(conversationID));
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.deleteConversation(conversationID));
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.pinConversation(conversationID, isPinned));
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        InMemoryIMServer.answer(callback, server::totalUnreadCount);
    }

    public void createConversationGroup(String groupName, List<String> conversationIDList,
                                        V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        InMemoryIMServer.answer(callback, () -> server.createConversationGroup(groupName, conversationIDList));
    }

    public void getConversationGroupList(V2TIMValueCallback<List<String>> callback) {
        InMemoryIMServer.answer(callback, server::conversationGroups);
    }

    public void deleteConversationGroup(String groupName, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.deleteConversationGroup(groupName));
    }

    public void renameConversationGroup(String oldName, String newName, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.renameConversationGroup(oldName, newName));
    }

    public void addConversationsToGroup(String groupName, List<String> conversationIDList,
                                        V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        InMemoryIMServer.answer(callback, () -> server.moveToConversationGroup(groupName, conversationIDList, true));
    }

    public void deleteConversationsFromGroup(String groupName, List<String> conversationIDList,
                                             V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        InMemoryIMServer.answer(callback, () -> server.moveToConversationGroup(groupName, conversationIDList, false));
    }
}
