// Stand-in for the chat core's ChatPresenter (tuichat, not served): loads a chat's history from the IM
// engine, sends and forwards messages through it, and keeps the list the message view shows, adding
// messages that arrive for this chat.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ChatPresenter {
    private static final String TAG = "ChatPresenter";
    public static final int MSG_PAGE_COUNT = 20;
    public static final int FORWARD_MODE_ONE_BY_ONE = 0;
    public static final int FORWARD_MODE_MERGE = 1;

    public interface MessageListView {
        void onMessagesChanged(List<TUIMessageBean> messages);
    }

    protected final List<TUIMessageBean> loadedMessages = new ArrayList<>();
    private MessageListView messageListView;
    private boolean chatFragmentShow;
    private V2TIMAdvancedMsgListener msgListener;

    public abstract ChatInfo getChatInfo();

    public void setMessageListView(MessageListView view) {
        this.messageListView = view;
    }

    public List<TUIMessageBean> getLoadedMessages() {
        return loadedMessages;
    }

    public void setChatFragmentShow(boolean show) {
        this.chatFragmentShow = show;
    }

    public boolean isChatFragmentShow() {
        return chatFragmentShow;
    }

    public void initListener() {
        if (msgListener != null) {
            return;
        }
        msgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                if (isMessageOfThisChat(msg)) {
                    TUIMessageBean bean = ChatMessageParser.parseMessage(msg);
                    if (bean != null) {
                        loadedMessages.add(bean);
                        notifyView();
                    }
                }
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    public void exitChat() {
        if (msgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
            msgListener = null;
        }
        messageListView = null;
    }

    protected boolean isMessageOfThisChat(V2TIMMessage msg) {
        ChatInfo chatInfo = getChatInfo();
        if (chatInfo == null || msg == null) {
            return false;
        }
        if (TUIChatUtils.isGroupChat(chatInfo.getType())) {
            return TextUtils.equals(chatInfo.getId(), msg.getGroupID());
        }
        return TextUtils.isEmpty(msg.getGroupID()) && TextUtils.equals(chatInfo.getId(), msg.getUserID());
    }

    public void loadMessage(IUIKitCallback<List<TUIMessageBean>> callback) {
        ChatInfo chatInfo = getChatInfo();
        if (chatInfo == null) {
            TUIChatUtils.callbackOnError(callback, TAG, -1, "no chat");
            return;
        }
        V2TIMValueCallback<List<V2TIMMessage>> historyCallback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                List<V2TIMMessage> ordered = new ArrayList<>(v2TIMMessages);
                // history comes newest first; the view shows oldest first
                Collections.reverse(ordered);
                a(ChatPresenter.this, ChatMessageParser.parseMessageList(ordered));
                TUIChatUtils.callbackOnSuccess(callback, loadedMessages);
            }

            @Override
            public void onError(int code, String desc) {
                TUIChatLog.e(TAG, "load history failed " + code + " " + desc);
                TUIChatUtils.callbackOnError(callback, TAG, code, desc);
            }
        };
        if (TUIChatUtils.isGroupChat(chatInfo.getType())) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), MSG_PAGE_COUNT, null, historyCallback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), MSG_PAGE_COUNT, null, historyCallback);
        }
    }

    /** Puts a freshly loaded page of older messages in front of the list; messages already shown stay after it. */
    public static void a(ChatPresenter presenter, List list) {
        List<TUIMessageBean> page = (List<TUIMessageBean>) list;
        List<TUIMessageBean> merged = new ArrayList<>(page);
        for (TUIMessageBean shown : presenter.loadedMessages) {
            boolean inPage = false;
            for (TUIMessageBean loaded : page) {
                if (shown.getId() != null && shown.getId().equals(loaded.getId())) {
                    inPage = true;
                    break;
                }
            }
            if (!inPage) {
                merged.add(shown);
            }
        }
        presenter.loadedMessages.clear();
        presenter.loadedMessages.addAll(merged);
        presenter.notifyView();
    }

    public void sendMessage(TUIMessageBean message, boolean onlineUserOnly, IUIKitCallback<TUIMessageBean> callback) {
        ChatInfo chatInfo = getChatInfo();
        if (chatInfo == null || message == null || message.getV2TIMMessage() == null) {
            TUIChatUtils.callbackOnError(callback, TAG, -1, "nothing to send");
            return;
        }
        boolean isGroup = TUIChatUtils.isGroupChat(chatInfo.getType());
        loadedMessages.add(message);
        notifyView();
        V2TIMManager.getMessageManager().sendMessage(message.getV2TIMMessage(), isGroup ? null : chatInfo.getId(),
                isGroup ? chatInfo.getId() : null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, onlineUserOnly, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        message.setCommonAttribute(v2TIMMessage);
                        notifyView();
                        TUIChatUtils.callbackOnSuccess(callback, message);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIChatLog.e(TAG, "send failed " + code + " " + desc);
                        notifyView();
                        TUIChatUtils.callbackOnError(callback, TAG, code, desc);
                    }
                });
    }

    /**
     * forwardMode and offlineTitle are ignored in this stub, so each message is sent on its own
     * and the callback fires once per message; TUIKit's ChatPresenter instead bundles the
     * selection into one merged message when FORWARD_MODE_MERGE is given.
     */
    public void forwardMessage(List<TUIMessageBean> messageInfos, boolean isGroup, String id, String offlineTitle,
                               int forwardMode, boolean selfConversation, IUIKitCallback callback) {
        if (messageInfos == null || messageInfos.isEmpty() || TextUtils.isEmpty(id)) {
            TUIChatUtils.callbackOnError(callback, TAG, -1, "nothing to forward");
            return;
        }
        for (TUIMessageBean info : messageInfos) {
            V2TIMMessage forward = copyForForward(info.getV2TIMMessage());
            if (forward == null) {
                continue;
            }
            V2TIMManager.getMessageManager().sendMessage(forward, isGroup ? null : id, isGroup ? id : null,
                    V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            if (selfConversation) {
                                TUIMessageBean bean = ChatMessageParser.parseMessage(v2TIMMessage);
                                if (bean != null) {
                                    loadedMessages.add(bean);
                                    notifyView();
                                }
                            }
                            TUIChatUtils.callbackOnSuccess(callback, null);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            TUIChatUtils.callbackOnError(callback, TAG, code, desc);
                        }
                    });
        }
    }

    /**
     * Only custom and text messages are copied in this stub, and any other kind is skipped without
     * an error; TUIKit's ChatPresenter builds forwards with the IM SDK's createForwardMessage,
     * which keeps the message's element type.
     */
    private static V2TIMMessage copyForForward(V2TIMMessage source) {
        if (source == null) {
            return null;
        }
        if (source.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && source.getCustomElem() != null) {
            return V2TIMManager.getMessageManager().createCustomMessage(source.getCustomElem().getData(),
                    source.getCustomElem().getDescription(), source.getCustomElem().getExtension());
        }
        if (source.getTextElem() != null) {
            return V2TIMManager.getMessageManager().createTextMessage(source.getTextElem().getText());
        }
        return null;
    }

    protected void notifyView() {
        if (messageListView != null) {
            messageListView.onMessagesChanged(loadedMessages);
        }
    }
}
