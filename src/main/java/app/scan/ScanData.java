package app.scan;

import com.google.zxing.Result;

/** A decoded barcode and the frame it was read from. */
public final class ScanData {
    public final Result result;
    public final ScanFrame frame;

    public ScanData(Result result, ScanFrame frame) {
        this.result = result;
        this.frame = frame;
    }
}
