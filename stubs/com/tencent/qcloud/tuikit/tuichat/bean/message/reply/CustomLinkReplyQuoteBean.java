// Stand-in for the chat core's CustomLinkReplyQuoteBean (tuichat, not served): the quote of a custom message.
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;

public class CustomLinkReplyQuoteBean extends TUIReplyQuoteBean {
    private String text;

    public String getText() { return text; }

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        if (messageBean != null) {
            text = messageBean.getExtra();
        }
    }
}
