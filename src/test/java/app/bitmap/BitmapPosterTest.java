/*
 * Checks BitmapPoster end to end under Robolectric. A small bitmap goes to showBitmap, then the
 * poster's worker looper and the main looper are drained in turn. The test then inspects the
 * content resolver's recorded inserts and the poster's pending flag. The second test follows the
 * same steps but builds the poster through the two-argument constructor.
 */
package app.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** Saving a QR code to the gallery: the worker writes a JPEG into MediaStore and frees the poster for the next one. */
@RunWith(RobolectricTestRunner.class)
public class BitmapPosterTest {

    @Test
    public void savedQrBitmapAppearsInMediaStore() {
        BitmapPoster poster = new BitmapPoster();
        poster.showBitmap(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The worker's looper is drained first and the main looper second, so anything the worker
        // posts back to the main thread runs before the asserts.
        shadowOf(((Handler) poster.handler).getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        // Exactly one insert is expected, so a bitmap written twice fails here as surely as one
        // never written.
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals("image/jpeg", inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        // pending is checked only after both loopers have drained, once the save has gone all the
        // way through.
        assertFalse(poster.pending);
    }

    @Test
    public void aPosterNamingItsWorkerSavesToo() {
        BitmapPoster poster = new BitmapPoster("qr-saver", false);
        poster.showBitmap(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(((Handler) poster.handler).getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().size());
    }
}
