// Stand-in for the UI kit's TUICore event listener interface (com.tencent.qcloud.tuicore, not served).
package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

public interface ITUINotification {
    void onNotifyEvent(String key, String subKey, Map<String, Object> param);
}
