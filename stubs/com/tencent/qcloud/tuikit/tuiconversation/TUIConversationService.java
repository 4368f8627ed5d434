// Stand-in for the conversation core's TUIConversationService (tuiconversation, not served): keeps the
// conversation event listeners and tells them when the IM engine's conversations change.
package com.tencent.qcloud.tuikit.tuiconversation;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.commonutil.ConversationUtils;
import com.tencent.qcloud.tuikit.tuiconversation.interfaces.ConversationEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIConversationService {
    private static TUIConversationService instance;
    private final List<ConversationEventListener> listeners = new CopyOnWriteArrayList<>();
    private ConversationEventListener conversationEventListener;
    private boolean imListenerAdded;

    public static synchronized TUIConversationService getInstance() {
        if (instance == null) {
            instance = new TUIConversationService();
        }
        return instance;
    }

    private void ensureImListener() {
        if (imListenerAdded) {
            return;
        }
        imListenerAdded = true;
        V2TIMManager.getConversationManager().addConversationListener(new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                dispatch(conversationList);
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                dispatch(conversationList);
            }
        });
    }

    private void dispatch(List<V2TIMConversation> conversationList) {
        List<ConversationInfo> infos = ConversationUtils.convertV2TIMConversationList(conversationList);
        for (ConversationEventListener listener : listeners) {
            listener.onConversationChanged(infos);
        }
    }

    public void addConversationEventListener(ConversationEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            ensureImListener();
        }
    }

    public void removeConversationEventListener(ConversationEventListener listener) {
        listeners.remove(listener);
    }

    public List<ConversationEventListener> getConversationEventListenerList() {
        return listeners;
    }

    public void setConversationEventListener(ConversationEventListener listener) {
        this.conversationEventListener = listener;
        addConversationEventListener(listener);
    }

    public ConversationEventListener getConversationEventListener() {
        return conversationEventListener;
    }
}
