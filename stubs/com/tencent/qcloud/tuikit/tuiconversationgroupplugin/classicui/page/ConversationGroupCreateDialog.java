// Stand-in for the conversation-group plugin's ConversationGroupCreateDialog (not served): asks for a new
// group's name and creates the group in the IM engine with the conversation it was given.
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.R;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.presenter.ConversationGroupPresenter;

import java.util.ArrayList;
import java.util.List;

public class ConversationGroupCreateDialog {
    private ConversationInfo conversation;

    public void setConversation(ConversationInfo conversation) {
        this.conversation = conversation;
    }

    public void showConversationGroupEditDialog(Context context, IUIKitCallback<String> callback) {
        EditText nameEdit = new EditText(context);
        nameEdit.setHint(R.string.conversation_group_add_new_group);
        new AlertDialog.Builder(context)
                .setTitle(R.string.conversation_group_add_new_group)
                .setView(nameEdit)
                .setPositiveButton(R.string.conversation_group_save, (dialog, which) -> {
                    String name = nameEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.toastShortMessage(context.getString(R.string.conversation_group_name_null));
                        return;
                    }
                    List<String> ids = new ArrayList<>();
                    if (conversation != null) {
                        ids.add(conversation.getConversationId());
                    }
                    new ConversationGroupPresenter().markConversations(name, ids,
                            new IUIKitCallback<List<V2TIMConversationOperationResult>>() {
                                @Override
                                public void onSuccess(List<V2TIMConversationOperationResult> data) {
                                    if (callback != null) {
                                        callback.onSuccess(name);
                                    }
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                    ToastUtil.toastShortMessage(context.getString(R.string.conversation_group_create_failed));
                                    if (callback != null) {
                                        callback.onError(module, errCode, errMsg);
                                    }
                                }
                            });
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
