package app.camera;

import android.hardware.Camera;

/** The open camera, whether it is previewing, and the callback its frames go to. */
public final class CameraController {
    public Camera camera;
    public boolean previewing;
    public final PreviewCallback previewCallback = new PreviewCallback();
}
