// Stand-in for the Meizu push SDK's platform manager: owns the first commit's PushRequestBuilder and hands the log
// upload to it.
package com.meizu.cloud.pushsdk.platform.request;

import android.content.Context;

import com.meizu.cloud.pushsdk.networking.common.PushResponse;

import java.io.File;

public class PlatformClient {
    private static PlatformClient instance;
    private final PushRequestBuilder requestBuilder;

    private PlatformClient(Context context) {
        requestBuilder = new PushRequestBuilder(context);
    }

    public static synchronized PlatformClient getInstance(Context context) {
        if (instance == null) {
            instance = new PlatformClient(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    public PushResponse<String> uploadLogFile(String messageId, String deviceId, String errorMessage, File file) {
        return requestBuilder.uploadFile(messageId, deviceId, errorMessage, file);
    }
}
