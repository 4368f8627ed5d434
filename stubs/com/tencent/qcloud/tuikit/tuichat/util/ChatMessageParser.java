// Stand-in for the chat core's ChatMessageParser (tuichat, not served): turns an IM message into the
// message bean that shows it. The custom messages' JSON carries no usable kind (its "type" is hidden), so
// the kind is told by the fields each model class writes.
package com.tencent.qcloud.tuikit.tuichat.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CardMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.OfficialNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedPackageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ServerUrlMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TransferMessageBean;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageParser {

    public static TUIMessageBean parseMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage == null) {
            return null;
        }
        TUIMessageBean bean;
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && v2TIMMessage.getCustomElem() != null) {
            bean = customBean(v2TIMMessage.getCustomElem().getData());
        } else {
            bean = new TextMessageBean();
        }
        bean.setCommonAttribute(v2TIMMessage);
        bean.onProcessMessage(v2TIMMessage);
        return bean;
    }

    public static List<TUIMessageBean> parseMessageList(List<V2TIMMessage> messages) {
        List<TUIMessageBean> beans = new ArrayList<>();
        if (messages != null) {
            for (V2TIMMessage message : messages) {
                TUIMessageBean bean = parseMessage(message);
                if (bean != null) {
                    beans.add(bean);
                }
            }
        }
        return beans;
    }

    private static TUIMessageBean customBean(byte[] data) {
        JsonObject json = null;
        try {
            if (data != null) {
                json = JsonParser.parseString(new String(data)).getAsJsonObject();
            }
        } catch (Exception ignored) {
            // not JSON: shown as an unsupported custom message
        }
        if (json != null) {
            if (json.has("uniqueId")) {
                return new CardMessageBean();
            }
            if (json.has("serverUrl")) {
                return new ServerUrlMessageBean();
            }
            if (json.has("packetOrderNo")) {
                return new RedPackageMessageBean();
            }
            if (json.has("transferId")) {
                return new TransferMessageBean();
            }
        }
        return new OfficialNoticeMessageBean();
    }
}
