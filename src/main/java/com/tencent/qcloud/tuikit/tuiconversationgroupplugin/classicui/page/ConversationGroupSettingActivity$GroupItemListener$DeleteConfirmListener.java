/*
 * On click, deletes the group at a fixed list position. It looks up the name in the activity's
 * group list and asks the activity's presenter to delete it, passing a DeleteGroupCallback that
 * wraps this listener for the result.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import android.view.View;

public class ConversationGroupSettingActivity$GroupItemListener$DeleteConfirmListener implements View.OnClickListener {

    public final ConversationGroupSettingActivity$GroupItemListener groupItemListener;

    public final int position;

    public ConversationGroupSettingActivity$GroupItemListener$DeleteConfirmListener(ConversationGroupSettingActivity$GroupItemListener groupItemListener, int position) {
        this.groupItemListener = groupItemListener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ConversationGroupSettingActivity activity = groupItemListener.activity;
        // The position was captured when the listener was made, so the list may have shrunk since
        // then; out-of-range positions are ignored.
        if (position < 0 || position >= ConversationGroupSettingActivity.getGroupList(activity).size()) {
            return;
        }
        String groupName = ConversationGroupSettingActivity.getGroupList(activity).get(position);
        ConversationGroupSettingActivity.getPresenter(activity).deleteGroup(groupName,
                new ConversationGroupSettingActivity$GroupItemListener$DeleteConfirmListener$DeleteGroupCallback(this));
    }
}
