/*
 * Supplies the quote text shown when a reply quotes a transfer message. For a TransferMessageBean
 * it sets a fixed text from StringUnscrambler, and any other type leaves the text unchanged.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TransferMessageBean;

public class TransferReplyQuoteBean extends TextReplyQuoteBean {

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean message) {
        if (message instanceof TransferMessageBean) {
            setText(StringUnscrambler.unscramble("").intern());
        }
    }
}
