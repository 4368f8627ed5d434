/*
 * Receives the result of removing conversations from a group in applyChanges and then continues
 * with any pending additions. Both success and failure go on to add them, each with its own
 * follow-up callback, so a failed removal does not block adding. When nothing is left to add, the
 * activity finishes with the group name as its result.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupLog;

import java.util.List;

public class GroupNameCallback extends IUIKitCallback<List<V2TIMConversationOperationResult>> {
    public final AddConversationGroupActivity activity;
    public final String groupName;

    public GroupNameCallback(AddConversationGroupActivity activity, String groupName) {
        this.activity = activity;
        this.groupName = groupName;
    }

    @Override
    public void onSuccess(List<V2TIMConversationOperationResult> data) {
        // addedIds is read when this callback runs, not when it was created, so ids changed in the
        // meantime are included.
        if (!AddConversationGroupActivity.getAddedIds(activity).isEmpty()) {
            activity.presenter.addConversations(groupName, activity.addedIds, new AddConversationsCallback(this));
        } else {
            activity.setResultAndFinish(groupName);
        }
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        ConversationGroupLog.e(AddConversationGroupActivity.TAG,
                StringUnscrambler.unscramble("").intern()
                        + errCode + StringUnscrambler.unscramble("").intern() + errMsg);
        // A failed removal is only logged; the additions are still sent, and the activity still
        // finishes if there are none.
        if (!activity.addedIds.isEmpty()) {
            activity.presenter.addConversations(groupName, activity.addedIds, new AddConversationsRetryCallback(this));
        } else {
            activity.setResultAndFinish(groupName);
        }
    }
}
