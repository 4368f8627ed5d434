// Stand-in for the chat core's one-to-one chat page (tuichat, not served): the chat with one user, on the same
// chat view, fragment base and presenter as the group chat page.
package com.tencent.qcloud.tuikit.tuichat.newui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;

public class TUIC2CChatNewActivity extends TUIBaseChatNewActivity {

    @Override
    public void initChat(ChatInfo chatInfo) {
        C2CChatFragment chatFragment = new C2CChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CHAT_INFO, chatInfo);
        chatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, chatFragment).commitAllowingStateLoss();
    }

    public static class C2CChatFragment extends TUIBaseChatFragment {
        private ChatInfo chatInfo;
        private final ChatPresenter presenter = new ChatPresenter() {
            @Override
            public ChatInfo getChatInfo() {
                return chatInfo;
            }
        };

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            baseView = super.onCreateView(inflater, container, savedInstanceState);
            chatInfo = (ChatInfo) getArguments().getSerializable(CHAT_INFO);
            initView(true);
            chatView.setPresenter(presenter);
            chatView.setChatInfo(chatInfo);
            return baseView;
        }

        @Override
        public ChatInfo getChatInfo() {
            return chatInfo;
        }

        @Override
        public ChatPresenter getPresenter() {
            return presenter;
        }
    }
}
