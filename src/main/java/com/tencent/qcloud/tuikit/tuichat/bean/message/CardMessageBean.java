/*
 * Turns a custom IM message into a card: onProcessMessage decodes the custom element bytes as JSON
 * into a CardMessage, then stores either the card name or a localized unsupported-message text as
 * the bean's extra. The getters read the parsed card when there is one. Without it, head URL and
 * name fall back to that extra, while user and unique ids fall back to "".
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
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CardReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class CardMessageBean extends TUIMessageBean {

    /**
     * Null until onProcessMessage parses a non-empty payload; stays null if parsing throws or the
     * JSON is the literal null.
     */
    private CardMessage cardMessage;

    @Override
    public String onGetDisplayString() {
        return StringUnscrambler._se_v1("").intern();
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CardReplyQuoteBean.class;
    }

    public String getHeadUrl() {
        if (cardMessage != null) {
            return cardMessage.headUrl;
        } else {
            // No parsed card: returns the extra, which onProcessMessage set to the
            // unsupported-message text.
            return getExtra();
        }
    }

    public String getName() {
        if (cardMessage != null) {
            return cardMessage.name;
        } else {
            return getExtra();
        }
    }

    public String getUniqueId() {
        if (cardMessage != null) {
            return cardMessage.uniqueId;
        }
        return "";
    }

    @Override
    public String getUserId() {
        if (cardMessage != null) {
            return cardMessage.userId;
        }
        return "";
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {

        // The bytes are decoded with the platform default charset before Gson parses them.
        String message = new String(v2TIMMessage.getCustomElem().getData());

        if (!TextUtils.isEmpty(message)) {
            try {
                Gson gson = new Gson();
                cardMessage = gson.fromJson(message, CardMessage.class);
            } catch (Exception e) {
                String errorText = StringUnscrambler._se_v1("").intern() + e;
                TUIChatLog.e(StringUnscrambler._se_v1("").intern(), errorText);
            }
        }

        if (cardMessage != null) {
            setExtra(cardMessage.name);
        } else {
            setExtra(ServiceInitializer.getAppContext().getString(R.string.no_support_msg));
        }
    }
}
