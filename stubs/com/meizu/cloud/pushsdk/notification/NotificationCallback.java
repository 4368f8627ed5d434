// Stand-in for the Meizu push SDK's notification side: what a handler tells about a clicked notification.
package com.meizu.cloud.pushsdk.notification;

import com.meizu.cloud.pushsdk.handler.MessageV3;

public interface NotificationCallback {
    void handleClick(MessageV3 message);
}
