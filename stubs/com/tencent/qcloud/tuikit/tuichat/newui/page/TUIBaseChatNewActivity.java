// Stand-in for the chat core's TUIBaseChatNewActivity (tuichat, not served): the chat page's activity. It
// holds an empty container (R.id.empty_view) and hands the ChatInfo it was opened with to initChat.
package com.tencent.qcloud.tuikit.tuichat.newui.page;

import android.os.Bundle;

import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseNewUILightActivity;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public abstract class TUIBaseChatNewActivity extends BaseNewUILightActivity {
    public static final String CHAT_INFO = "chatInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuichat_activity);
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra(CHAT_INFO);
        if (chatInfo == null) {
            TUIChatLog.e("TUIBaseChatNewActivity", "no chat info");
            finish();
            return;
        }
        initChat(chatInfo);
    }

    public abstract void initChat(ChatInfo chatInfo);
}
