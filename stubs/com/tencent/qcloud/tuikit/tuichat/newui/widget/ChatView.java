// Stand-in for the chat core's new-UI ChatView (tuichat, not served): a chat page's body — title bar,
// notice bar, message list and input — wired to a ChatPresenter that talks to the IM engine.
package com.tencent.qcloud.tuikit.tuichat.newui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.component.noticelayout.CustomNoticeLayout;
import com.tencent.qcloud.tuikit.tuichat.newui.widget.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.newui.widget.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatView extends LinearLayout {
    public interface ForwardSelectActivityListener {
        void onStartForwardSelectActivity(int forwardMode, List<TUIMessageBean> msgList);
    }

    private TitleBarLayout titleBar;
    private CustomNoticeLayout noticeLayout;
    private MessageRecyclerView messageLayout;
    private InputView inputLayout;
    private ChatPresenter presenter;
    private ChatInfo chatInfo;
    private Fragment fragment;
    private ForwardSelectActivityListener forwardSelectActivityListener;
    private boolean groupManager;
    private boolean canRevoke = true;

    public ChatView(Context context) {
        super(context);
        init();
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(getContext());
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        noticeLayout = new CustomNoticeLayout(getContext());
        noticeLayout.setVisibility(GONE);
        addView(noticeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageRecyclerView(getContext());
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputView(getContext());
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initDefault(Fragment fragment, boolean initForwardModeFunc) {
        this.fragment = fragment;
        titleBar.getRightGroup().setVisibility(GONE);
        if (initForwardModeFunc) {
            messageLayout.setOnForwardListener(messages -> {
                if (forwardSelectActivityListener != null) {
                    forwardSelectActivityListener.onStartForwardSelectActivity(ChatPresenter.FORWARD_MODE_ONE_BY_ONE,
                            new ArrayList<>(messages));
                }
            });
        }
        inputLayout.setMessageHandler((text, atUserIds) -> {
            V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
            sendMessage(ChatMessageParser.parseMessage(message), false);
        });
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
        presenter.setMessageListView(messageLayout);
    }

    public ChatPresenter getPresenter() {
        return presenter;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        if (chatInfo == null) {
            return;
        }
        String title = TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName();
        titleBar.setTitle(title, ITitleBarLayout.Position.MIDDLE);
        inputLayout.setChat(chatInfo.getId(), TUIChatUtils.isGroupChat(chatInfo.getType()));
        if (presenter != null) {
            presenter.initListener();
            presenter.loadMessage(null);
        }
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageRecyclerView getMessageLayout() {
        return messageLayout;
    }

    public InputView getInputLayout() {
        return inputLayout;
    }

    public CustomNoticeLayout getNoticeLayout() {
        return noticeLayout;
    }

    public void setForwardSelectActivityListener(ForwardSelectActivityListener listener) {
        this.forwardSelectActivityListener = listener;
    }

    public void sendMessage(TUIMessageBean message, boolean onlineUserOnly) {
        if (presenter == null || message == null) {
            return;
        }
        presenter.sendMessage(message, onlineUserOnly, new IUIKitCallback<TUIMessageBean>() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    public void exitChat() {
        inputLayout.setDraft();
        if (presenter != null) {
            presenter.exitChat();
        }
    }

    public void setGroupManager(boolean groupManager) {
        this.groupManager = groupManager;
    }

    public boolean isGroupManager() {
        return groupManager;
    }

    public void setCanRevoke(boolean canRevoke) {
        this.canRevoke = canRevoke;
        messageLayout.setCanRevoke(canRevoke);
    }

    public boolean isCanRevoke() {
        return canRevoke;
    }

    public void showCustomNotice(String notice) {
        if (TextUtils.isEmpty(notice)) {
            noticeLayout.setVisibility(GONE);
            return;
        }
        noticeLayout.getContent().setText(notice);
        noticeLayout.setVisibility(VISIBLE);
    }
}
