// Stand-in for the UI kit's TUICore service interface (com.tencent.qcloud.tuicore, not served).
package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

public interface ITUIService {
    default Object onCall(String method, Map<String, Object> param) {
        return null;
    }
}
