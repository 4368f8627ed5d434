package app.task2;

import android.content.Intent;

/** A screen part that can start an activity for a result (the host of an error dialog's resolution). */
public interface ErrorCallback {
    void startActivityForResult(Intent intent, int requestCode);
}
