package app.bitmap;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.OutputStream;

import app.util5.ServiceHelper;

/**
 * Saves a bitmap to the gallery on the poster's worker thread: a new JPEG image in MediaStore, written and then
 * published. The outcome goes back to the main thread as {@code DismissRunnable(this, 0)} when saved and
 * {@code (this, 1)} when not.
 */
public final class BitmapTask implements Runnable {
    public Handler handler;
    public Context context;
    public Bitmap bitmap;
    public ServiceHelper helper;

    @Override
    public final void run() {
        boolean saved;
        try {
            saved = save() != null;
        } catch (Exception e) {
            saved = false;
        }
        handler.post(new DismissRunnable(this, saved ? 0 : 1));
    }

    /** Writes the bitmap into a new gallery image; returns its uri, or null when it could not be written. */
    public final Uri save() throws Exception {
        ContentResolver resolver = context.getContentResolver();
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + now + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_ADDED, now / 1000L);
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        }
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        boolean written;
        OutputStream out = resolver.openOutputStream(uri);
        try {
            written = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
        if (!written) {
            resolver.delete(uri, null, null);
            return null;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues done = new ContentValues();
            done.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, done, null, null);
        }
        return uri;
    }
}
