// Stand-in for the chat core's CallingMessageBean (tuichat, not served): a call record message.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class CallingMessageBean extends TUIMessageBean {
    public static final int ACTION_ID_AUDIO_CALL = 1;
    public static final int ACTION_ID_VIDEO_CALL = 2;

    private int callType = ACTION_ID_AUDIO_CALL;
    private String callText;

    public int getCallType() { return callType; }
    public void setCallType(int callType) { this.callType = callType; }

    @Override
    public String onGetDisplayString() {
        return callText == null ? "" : callText;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The call text is the custom element's description here; the real bean derives it from
        // the call's signaling info.
        if (v2TIMMessage.getCustomElem() != null && v2TIMMessage.getCustomElem().getDescription() != null) {
            callText = v2TIMMessage.getCustomElem().getDescription();
        }
        setExtra(callText);
    }
}
