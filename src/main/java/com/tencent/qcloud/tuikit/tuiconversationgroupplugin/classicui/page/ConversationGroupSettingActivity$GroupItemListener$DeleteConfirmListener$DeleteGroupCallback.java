/*
 * Finishes a group deletion after the user confirms it. On success it removes the entry at the
 * confirmed position from the owning activity's groupList and refreshes the group adapter. On
 * error the list is left as it was.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupLog;

public class ConversationGroupSettingActivity$GroupItemListener$DeleteConfirmListener$DeleteGroupCallback extends IUIKitCallback {

    public final ConversationGroupSettingActivity$GroupItemListener$DeleteConfirmListener deleteConfirmListener;

    public ConversationGroupSettingActivity$GroupItemListener$DeleteConfirmListener$DeleteGroupCallback(ConversationGroupSettingActivity$GroupItemListener$DeleteConfirmListener deleteConfirmListener) {
        this.deleteConfirmListener = deleteConfirmListener;
    }

    @Override
    public void onSuccess(Object data) {
        String groupName = ConversationGroupSettingActivity.getGroupList(deleteConfirmListener.groupItemListener.activity).get(deleteConfirmListener.position); // 获取当前要删除的组名
        // Removal is by index, using the position the DeleteConfirmListener was built with when
        // the dialog opened.
        deleteConfirmListener.groupItemListener.activity.groupList.remove(deleteConfirmListener.position);
        deleteConfirmListener.groupItemListener.activity.refreshGroupAdapter();
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        // Nothing in the list or adapter changes on error, so the row stays visible.
        ConversationGroupLog.e(ConversationGroupSettingActivity.LOG_TAG, StringUnscrambler._se_v1("").intern());
    }
}
