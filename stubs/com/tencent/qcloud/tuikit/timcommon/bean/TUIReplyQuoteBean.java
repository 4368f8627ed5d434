// Stand-in for the UI kit's TUIReplyQuoteBean (com.tencent.qcloud.tuikit.timcommon, not served): what a reply shows of
// the message it quotes.
package com.tencent.qcloud.tuikit.timcommon.bean;

import java.io.Serializable;

public abstract class TUIReplyQuoteBean implements Serializable {
    private TUIMessageBean messageBean;
    private int messageType;

    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {}

    public void setMessageBean(TUIMessageBean messageBean) {
        this.messageBean = messageBean;
        if (messageBean != null) {
            messageType = messageBean.getMsgType();
            onProcessReplyQuoteBean(messageBean);
        }
    }

    public TUIMessageBean getMessageBean() {
        return messageBean;
    }

    public int getMessageType() {
        return messageType;
    }

    public boolean hasRiskContent() {
        return false;
    }
}
