// Stand-in for the conversation-group plugin's ConversationGroupPageFactory (not served): the page that
// shows one conversation group's conversations.
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import com.tencent.qcloud.tuikit.tuiconversation.minimalistui.page.TUIConversationMinimalistFragment;

public class ConversationGroupPageFactory {
    public static Object createPage(String groupName) {
        return TUIConversationMinimalistFragment.forGroup(groupName);
    }
}
