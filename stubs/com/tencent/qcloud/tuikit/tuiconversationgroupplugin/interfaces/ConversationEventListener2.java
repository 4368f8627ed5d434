// Stand-in for the conversation-group plugin's ConversationEventListener2 (not served): conversations
// added to or removed from a group.
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.interfaces;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.List;

public interface ConversationEventListener2 {
    void onConversationChanged(List<ConversationInfo> conversationInfos);

    void onConversationsAdded(String groupName, List<ConversationInfo> conversationInfoList);

    void onConversationsRemoved(String groupName, List<ConversationInfo> conversationInfoList);
}
