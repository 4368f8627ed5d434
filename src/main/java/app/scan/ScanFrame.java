package app.scan;

import android.graphics.Rect;

/** One camera preview frame: the raw image, its format and size, rotation and the crop of the scan box. */
public final class ScanFrame {
    public final byte[] data;
    public final int width;
    public final int height;
    public final int format;
    public final int rotation;
    public Rect crop;

    public ScanFrame(byte[] data, int width, int height, int format, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.format = format;
        this.rotation = rotation;
    }
}
