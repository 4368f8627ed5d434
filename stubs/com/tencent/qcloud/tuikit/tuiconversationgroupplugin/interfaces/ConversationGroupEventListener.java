// Stand-in for the conversation-group plugin's ConversationGroupEventListener (not served): the IM
// engine's conversation-group events, passed on by TUIConversationGroupService. It is a conversation
// event listener too, so the conversation service keeps it.
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.interfaces;

import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.interfaces.ConversationEventListener;

import java.util.List;

public interface ConversationGroupEventListener extends ConversationEventListener {
    void onGroupCreated(String groupName, List<ConversationInfo> conversationInfos);

    void onGroupDeleted(String groupName);

    void onGroupNameChanged(String oldName, String newName);

    void onConversationsAddedToGroup(String groupName, List<ConversationInfo> conversationInfos);

    void onConversationsDeletedFromGroup(String groupName, List<ConversationInfo> conversationInfos);

    void onGroupUnreadMessageCountChanged(V2TIMConversationListFilter filter, long totalUnreadCount);
}
