// Stand-in for the conversation-group plugin's ConversationGroupView (not served): a list the group
// presenter updates.
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.interfaces;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.List;

public interface ConversationGroupView {
    ConversationInfo getItem(int position);

    void onConversationChanged(List<ConversationInfo> conversations);

    void onItemChanged(int position);

    void onItemRemoved(int position);

    void onItemInserted(int position);

    void onItemRangeChanged(int start, int count);

    void onDataSourceChanged(List<ConversationInfo> dataSource);

    void onViewNeedRefresh();

    void onLoadingStateChanged(boolean isLoading);

    void onGroupClick(String name);

    void onGroupRenamed(String oldName, String newName);

    void onConversationsAdded(String name, List<ConversationInfo> data);

    void onConversationsRemoved(String name, List<ConversationInfo> data);

    void onConversationsUpdated(String name, List<ConversationInfo> data);
}
