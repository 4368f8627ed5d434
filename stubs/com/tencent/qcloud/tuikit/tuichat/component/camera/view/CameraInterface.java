// Stand-in for the chat core's CameraInterface (tuichat camera recorder, not served). A host has no camera
// device: recording yields no file, and the stop callback is told so.
package com.tencent.qcloud.tuikit.tuichat.component.camera.view;

import android.graphics.Bitmap;

public class CameraInterface {
    private static final CameraInterface INSTANCE = new CameraInterface();
    private boolean recording;

    public interface StopRecordCallback {
        void recordResult(String url, Bitmap firstFrame);
    }

    public static CameraInterface getInstance() {
        return INSTANCE;
    }

    public void startRecord() {
        recording = true;
    }

    public void stopRecord(StopRecordCallback callback) {
        recording = false;
        if (callback != null) {
            callback.recordResult(null, null);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public static void a(CameraInterface cameraInterface, StopRecordCallback callback) {
        cameraInterface.stopRecord(callback);
    }
}
