// Stand-in for the chat core's MergeMessageBean (tuichat, not served): a forwarded bundle of messages.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class MergeMessageBean extends TUIMessageBean {
    private String title;

    public String getTitle() { return title; }

    @Override
    public String onGetDisplayString() {
        return title == null ? "" : title;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Reads the custom element's description; the real bean uses getMergerElem().getTitle().
        if (v2TIMMessage.getCustomElem() != null && v2TIMMessage.getCustomElem().getDescription() != null) {
            title = v2TIMMessage.getCustomElem().getDescription();
        }
        setExtra(title);
    }
}
