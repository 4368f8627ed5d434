// Stand-in for the UI kit's TUICore object factory interface (com.tencent.qcloud.tuicore, not served).
package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

public interface ITUIObjectFactory {
    Object onCreateObject(String objectName, Map<String, Object> param);
}
