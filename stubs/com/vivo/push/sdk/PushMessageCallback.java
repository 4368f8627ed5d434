// Stand-in for the vivo push SDK's app callback (the app's receiver implements it).
package com.vivo.push.sdk;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

import java.util.List;

public interface PushMessageCallback {
    boolean onNotificationMessageArrived(Context context, UPSNotificationMessage message);

    boolean isAllowNet(Context context);

    void onTransmissionMessage(Context context, UnvarnishedMessage message);

    void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    void onSetTags(Context context, int code, List<String> successTags, List<String> failTags, String requestId);

    void onDelTags(Context context, int code, List<String> successTags, List<String> failTags, String requestId);
}
