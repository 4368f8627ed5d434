/*
 * Compresses one queued image on whichever thread runs this task. A bounds-only decode reads the
 * image size, a second decode samples the image down, and the bitmap is written out as a JPEG
 * file. Each outcome is posted to the compressor's handler with this task's index in arg1, and
 * ImageCompressor.handleMessage passes it on to the listener.
 */
package app.media.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Compresses one queued image: decodes it (halving its size while its longer side exceeds 1280) and writes it as JPEG
// at the compressor's quality into the compressor's folder.
public final class LoadTask implements Runnable {
    private static final int MAX_SIDE = 1280;
    private final ImageCompressor compressor;
    private final Context context;
    private final UriSource source;
    private final int index;

    public LoadTask(ImageCompressor compressor, Context context, UriSource source) {
        this.compressor = compressor;
        this.context = context;
        this.source = source;
        // The index comes from the compressor's counter, which is then incremented, so tasks are
        // numbered 0, 1, 2 in the order they are constructed.
        this.index = compressor.count++;
    }

    @Override
    public void run() {
        send(ImageCompressor.MSG_START, null);
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // The stream is opened twice because the bounds-only decode consumes the first one.
            try (InputStream in = source.open(context)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Integer division, e.g. a 4000x3000 image: 4000/1 and 4000/2=2000 exceed 1280,
            // 4000/4=1000 does not, so inSampleSize ends at 4.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = source.open(context)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // decodeStream answers null for data it cannot decode, and that is reported as an
            // error naming the Uri.
            if (bitmap == null) {
                throw new IOException(String.valueOf(source.uri));
            }
            // A null path falls back to the app's cache directory.
            File folder = new File(compressor.path == null ? context.getCacheDir().getPath() : compressor.path);
            folder.mkdirs();
            // The name is the current millis plus a random number from 0 to 999, so two tasks
            // finishing in the same millisecond rarely collide.
            File out = new File(folder, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, compressor.quality, stream);
            }
            bitmap.recycle();
            send(ImageCompressor.MSG_SUCCESS, out);
        } catch (Exception e) {
            send(ImageCompressor.MSG_ERROR, e);
        }
    }

    private void send(int what, Object obj) {
        // The compressor's handler must be set before the task runs.
        Message msg = compressor.handler.obtainMessage(what, obj);
        msg.arg1 = index;
        compressor.handler.sendMessage(msg);
    }
}
