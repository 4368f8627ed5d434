// Stand-in for the UI kit's extension click listener (com.tencent.qcloud.tuicore, not served).
package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

public abstract class TUIExtensionEventListener {
    public void onClicked(Map<String, Object> param) {}
}
