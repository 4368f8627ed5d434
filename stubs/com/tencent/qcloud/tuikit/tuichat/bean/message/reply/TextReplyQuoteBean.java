// Stand-in for the chat core's TextReplyQuoteBean (tuichat, not served): the quoted text of a reply.
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;

public class TextReplyQuoteBean extends TUIReplyQuoteBean {
    private String text;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        if (messageBean != null) {
            text = messageBean.onGetDisplayString();
        }
    }
}
