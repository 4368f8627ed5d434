// Stand-in for the conversation core's ConversationEventListener (tuiconversation, not served): what the
// conversation list is told when conversations or their display change.
package com.tencent.qcloud.tuikit.tuiconversation.interfaces;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.List;

public interface ConversationEventListener {
    default void refreshUserStatusFragmentUI() {
    }

    default void onConversationChanged(List<ConversationInfo> conversations) {
    }
}
