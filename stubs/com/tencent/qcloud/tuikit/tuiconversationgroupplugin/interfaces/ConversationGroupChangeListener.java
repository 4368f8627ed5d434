// Stand-in for the conversation-group plugin's ConversationGroupChangeListener (not served): a group list
// view is told of groups added, deleted, renamed, clicked or changed.
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.interfaces;

public interface ConversationGroupChangeListener {
    void onGroupDeleted(String groupName);

    void onGroupRenamed(String oldName, String newName);

    void onGroupAdded(String groupName);

    default void onGroupClick(String groupName) {
    }

    default void onGroupUpdated(String groupName) {
    }
}
