// Stand-in for the search core's message search page (tuisearch, not served): the text messages of one
// chat (a group when asked) whose text holds the keyword, read from the IM engine's history.
package com.tencent.qcloud.tuikit.tuisearch.newui.page;

import android.text.TextUtils;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

import java.util.ArrayList;
import java.util.List;

public class SearchMoreMsgListNewUIActivity extends SearchMainNewUIActivity {
    public static final String CHAT_ID = "chatId";
    private static final int HISTORY_COUNT = 100;

    /** The back button. */
    public static void a(SearchMoreMsgListNewUIActivity activity, View view) {
        activity.finish();
    }

    @Override
    protected void search(String keyword) {
        String chatId = getIntent().getStringExtra(CHAT_ID);
        if (TextUtils.isEmpty(keyword.trim()) || TextUtils.isEmpty(chatId)) {
            show(new ArrayList<>());
            return;
        }
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<ContactItemBean> found = new ArrayList<>();
                for (V2TIMMessage message : messages) {
                    if (message.getTextElem() != null && matches(keyword, message.getTextElem().getText())) {
                        ContactItemBean bean = new ContactItemBean(message.getSender());
                        bean.setNickName(message.getTextElem().getText());
                        bean.setAvatarUrl(message.getFaceUrl());
                        found.add(bean);
                    }
                }
                show(found);
            }

            @Override
            public void onError(int code, String desc) {
                show(new ArrayList<>());
            }
        };
        // Only the chat's latest 100 history messages are scanned, with matching done in the app,
        // unlike the TUIKit search page, which uses the IM engine's local message search.
        if (getIntent().getBooleanExtra(SEARCH_GROUPS, false)) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatId, HISTORY_COUNT, null, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatId, HISTORY_COUNT, null, callback);
        }
    }

    /**
     * A click on a found message does nothing in this stub, unlike the TUIKit page, which opens
     * the chat at that message.
     */
    @Override
    protected void onItemClick(ContactItemBean bean) {
    }
}
