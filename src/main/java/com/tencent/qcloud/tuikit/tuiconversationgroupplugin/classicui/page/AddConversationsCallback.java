/*
 * Used by GroupNameCallback to add the pending conversations after their removal from the group
 * has succeeded. On success it closes the activity with the group name as the result; on failure
 * it only logs, so the screen stays open and the user can save again.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupLog;

import java.util.List;

public class AddConversationsCallback extends IUIKitCallback<List<V2TIMConversationOperationResult>> {
    public final GroupNameCallback groupNameCallback;

    public AddConversationsCallback(GroupNameCallback groupNameCallback) {
        this.groupNameCallback = groupNameCallback;
    }

    @Override
    public void onSuccess(List<V2TIMConversationOperationResult> data) {
        // Reads the activity and the name from the callback that created it, so both stay tied to
        // one save.
        AddConversationGroupActivity.finishWithResult(groupNameCallback.activity, groupNameCallback.groupName);
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        ConversationGroupLog.e(AddConversationGroupActivity.TAG,
                StringUnscrambler.unscramble("").intern() + errCode
                        + StringUnscrambler.unscramble("").intern() + errMsg);
    }
}
