/*
 * Wraps a transfer custom message: onProcessMessage parses the JSON into a TransferMessage and
 * sets an empty extra on success, or a localized unsupported-message text when nothing was parsed.
 * getAmount reads the parsed amount. The display string and name are fixed strings that do not
 * depend on the payload. A played flag lives in the attached V2TIMMessage's local custom int,
 * where 1 means played.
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
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TransferReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class TransferMessageBean extends TUIMessageBean {

    private TransferMessage transferMessage;

    @Override
    public String onGetDisplayString() {
        return StringUnscrambler._se_v1("").intern();
    }

    public String getName() {
        return StringUnscrambler._se_v1("").intern();
    }

    public double getAmount() {
        // Reads the parsed payload directly, so onProcessMessage must have parsed one before this
        // is called.
        return transferMessage.transferAmount;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String message = new String(v2TIMMessage.getCustomElem().getData());

        if (!TextUtils.isEmpty(message)) {
            try {
                Gson gson = new Gson();
                transferMessage = gson.fromJson(message, TransferMessage.class);
            } catch (Exception e) {
                String errorText = StringUnscrambler._se_v1("").intern() + e;
                TUIChatLog.e(StringUnscrambler._se_v1("").intern(), errorText);
            }
        }

        if (transferMessage != null) {
            // TransferMessage has no message text field, so on success the extra is set to "".
            setExtra("");
        } else {
            setExtra(ServiceInitializer.getAppContext().getString(R.string.no_support_msg));
        }
    }

    private static final int SOUND_PLAYED = 1;

    // The played flag is kept in the message's local custom int
    public boolean hasPlayed()
    {
        return getV2TIMMessage() != null && getV2TIMMessage().getLocalCustomInt() == SOUND_PLAYED;
    }

    public void setPlayed()
    {
        // With no attached message the flag is not stored, and hasPlayed keeps returning false.
        if (getV2TIMMessage() != null)
        {
            getV2TIMMessage().setLocalCustomInt(SOUND_PLAYED);
        }
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return TransferReplyQuoteBean.class;
    }
}
