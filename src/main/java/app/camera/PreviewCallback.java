/*
 * Passes one camera preview frame, with its size, format and rotation, to the waiting
 * ScanCallbackResult, then drops frames until a new result is set.
 */
package app.camera;

import android.hardware.Camera;

import app.scan.ScanCallbackResult;
import app.scan.ScanFrame;

/** Hands the next preview frame to the waiting {@link #result}. */
public final class PreviewCallback implements Camera.PreviewCallback {
    public ScanCallbackResult result;
    public int rotation;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        ScanCallbackResult callback = result;
        if (callback == null || data == null) {
            return;
        }
        // Cleared before the callback runs, so a result set again from inside onPreview is kept.
        result = null;
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        callback.onPreview(new ScanFrame(data, size.width, size.height, parameters.getPreviewFormat(), rotation));
    }
}
