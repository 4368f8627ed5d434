/*
 * Parses a custom IM message's JSON payload into an OfficialNoticeMessage and hands it to callers.
 * When a notice is parsed, the extra holds its text, or "" when that text is null or empty. When
 * nothing is parsed, the extra holds a localized unsupported-message text. Replies to this message
 * use CustomLinkReplyQuoteBean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomLinkReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class OfficialNoticeMessageBean extends TUIMessageBean {

    private OfficialNoticeMessage officialNoticeMessage;

    public OfficialNoticeMessageBean() {

    }

    @Override
    public String onGetDisplayString() {
        return StringUnscrambler._se_v1("").intern();
    }

    public OfficialNoticeMessage getOfficialNoticeMessage() {
        // Returns null when the payload was empty or failed to parse, so callers check for null
        // before reading it.
        return officialNoticeMessage;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String message = new String(v2TIMMessage.getCustomElem().getData());

        if (!TextUtils.isEmpty(message)) {
            try {
                Gson gson = new Gson();
                officialNoticeMessage = gson.fromJson(message, OfficialNoticeMessage.class);
            } catch (Exception e) {
                String errorText = StringUnscrambler._se_v1("").intern() + e;
                TUIChatLog.e(StringUnscrambler._se_v1("").intern(), errorText);
            }
        }

        if (officialNoticeMessage != null) {
            // The ternary turns a null text into "", so the extra is never null on this branch.
            setExtra(!TextUtils.isEmpty(officialNoticeMessage.text) ? officialNoticeMessage.text : "");
        } else {
            setExtra(ServiceInitializer.getAppContext().getString(R.string.no_support_msg));
        }
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomLinkReplyQuoteBean.class;
    }

}
