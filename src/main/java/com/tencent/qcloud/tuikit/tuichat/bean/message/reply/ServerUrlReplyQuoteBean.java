/*
 * Supplies the quote text shown when a reply quotes a server URL message. For a
 * ServerUrlMessageBean it sets a fixed text from StringUnscrambler, and any other type leaves the
 * text unchanged.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ServerUrlMessageBean;

public class ServerUrlReplyQuoteBean extends TextReplyQuoteBean {

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean message) {
        if (message instanceof ServerUrlMessageBean) {
            setText(StringUnscrambler.unscramble("").intern());
        }
    }
}
