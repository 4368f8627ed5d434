/*
 * Receives row events from GroupSettingAdapter for ConversationGroupSettingActivity and edits the
 * activity's public lists directly. Row actions are ignored outside edit mode. Action 1001 opens a
 * confirm dialog whose positive button is a DeleteConfirmListener for that row. Action 1002 opens
 * AddConversationGroupActivity for the row's group under request code 1011. Hide taps move a group
 * from groupList to hiddenGroupList.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import android.content.Intent;

import apkmanager.stringen.v1.StringUnscrambler;

import app.settings.model.DialogHelper;
import app.util.PayUtils;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.widget.GroupSettingAdapter;

public class ConversationGroupSettingActivity$GroupItemListener implements GroupSettingAdapter.ItemActionListener {
    public final ConversationGroupSettingActivity activity;

    public ConversationGroupSettingActivity$GroupItemListener(ConversationGroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(int action, int position) {

        if (!ConversationGroupSettingActivity.isEditMode(activity)) {
            return;
        }

        if (action == 1001) {
            TUIKitDialog dialog = new TUIKitDialog(activity);
            dialog = DialogHelper.setupDialog(dialog, true, true);
            PayUtils.setDialogTitleAndWidth(activity.getBaseContext(), com.tencent.qcloud.tuikit.tuiconversationgroupplugin.R.string.conversation_group_delete_tips, dialog, 0.75f)
                    .setPositiveButton(activity.getBaseContext().getString(R.string.sure), new ConversationGroupSettingActivity$GroupItemListener$DeleteConfirmListener(this, position))
                    .setNegativeButton(activity.getBaseContext().getString(R.string.cancel), new ConversationGroupSettingActivity$GroupItemListener$CancelListener(this)).show();
        } else if (action == 1002) {
            // Rows at or past the end of groupList are ignored before the name is read.
            if (position >= activity.groupList.size()) {
                return;
            }

            Intent intent = new Intent(activity.getBaseContext(), AddConversationGroupActivity.class);
            intent.putExtra(StringUnscrambler._se_v1("").intern(), true);
            String groupName = activity.groupList.get(position);
            intent.putExtra(StringUnscrambler._se_v1("").intern(), groupName);
            // The result comes back through the activity's onActivityResult, which appends a
            // non-empty returned name to groupList.
            activity.startActivityForResult(intent, 1011);
        }

    }

    /**
     * Unlike onItemAction, this path has no edit-mode check. The change stays in memory until the
     * title-bar toggle passes both lists to writeConversationGroup.
     */
    @Override
    public void onHideClick(int position) {

        if (position < 0 || position >= ConversationGroupSettingActivity.getGroupList(activity).size()) {
            return;
        }
        String groupName = activity.groupList.get(position); // 获取当前组名

        // 如果这个分组不在隐藏列表中，才将其添加到隐藏列表
        if (!activity.hiddenGroupList.contains(groupName)) {
            activity.hiddenGroupList.add(groupName);
            // The hidden adapter is only notified here; setHiddenNames is not called again.
            activity.hiddenGroupAdapter.notifyDataSetChanged();
        }

        // 无论是否已经在隐藏列表中，都将其从分组列表中移除
        activity.groupList.remove(position);
        activity.groupAdapter.notifyDataSetChanged();
    }
}
