package app.scan;

import android.app.Activity;

/** Drives a barcode scan screen: the activity, whether a picture of the code is kept, and closing it. */
public final class ProtocolAgreeHandler {
    public final Activity activity;
    public boolean saveImage;

    public ProtocolAgreeHandler(Activity activity) {
        this.activity = activity;
    }

    public final void finish() {
        activity.finish();
    }
}
