package app.camera;

/** Holds the camera a scan screen works with. */
public final class CameraHolder {
    public final CameraController controller;

    public CameraHolder(CameraController controller) {
        this.controller = controller;
    }
}
