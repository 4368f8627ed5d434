// Stand-in for the chat core's PermissionHelper (tuichat, not served): asks whether the app holds a
// permission; on a host without a permission dialog it answers from the app's granted permissions.
package com.tencent.qcloud.tuikit.tuichat.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tuicore.ServiceInitializer;

public class PermissionHelper {
    public static final int PERMISSION_MICROPHONE = 1;
    public static final int PERMISSION_CAMERA = 2;
    public static final int PERMISSION_STORAGE = 3;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public static void requestPermission(int type, PermissionCallback callback) {
        String permission;
        switch (type) {
            case PERMISSION_MICROPHONE:
                permission = Manifest.permission.RECORD_AUDIO;
                break;
            case PERMISSION_CAMERA:
                permission = Manifest.permission.CAMERA;
                break;
            default:
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
        }
        boolean granted = ContextCompat.checkSelfPermission(ServiceInitializer.getAppContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
        if (callback == null) {
            return;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
