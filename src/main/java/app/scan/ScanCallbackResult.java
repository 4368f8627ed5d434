package app.scan;

/** Told each preview frame the camera hands over. */
public interface ScanCallbackResult {
    void onPreview(ScanFrame frame);
}
