/*
 * Builds a scan Intent with IntentIntegrator naming ScanActivity as the capture screen, opens that
 * screen, and gives its scanner view a 200x200 camera preview. A blank frame must leave the screen
 * open. A frame drawn from a real QR code must finish it with a result that parseActivityResult
 * reads back as the code's text and format.
 */
package me.dm7.barcodescanner.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.qcloud.tuikit.timcommon.component.activities.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The scan screen the app's IntentIntegrator calls start hosts the scanner view: the view decodes each preview frame
 * it is handed, and the first code it reads ends the screen with zxing's scan result.
 */
@RunWith(RobolectricTestRunner.class)
public class ZXingScannerViewTest {

    /**
     * The buffer has the YUV 4:2:0 size of width times height times 3/2; for 200x200 that is 60000
     * bytes. Only the first 40000 luminance bytes are written, 0 for a dark module and 255 for a
     * light one, while the chroma bytes stay zero.
     */
    private static byte[] frameOf(BitMatrix matrix) {
        byte[] frame = new byte[matrix.getWidth() * matrix.getHeight() * 3 / 2];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                frame[y * matrix.getWidth() + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void theScanScreenAnswersTheCodeItsScannerViewReads() throws Exception {
        // as the withdraw and server-id screens start it
        IntentIntegrator integrator = new IntentIntegrator(Robolectric.buildActivity(Activity.class).get());
        integrator.setCameraId(0);
        integrator.setCaptureActivity(ScanActivity.class);
        Intent scan = integrator.createScanIntent();
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The preview size matches the 200x200 frames given below, so the view reads each buffer
        // at the right width and height.
        parameters.setPreviewSize(200, 200);
        camera.setParameters(parameters);

        // An all-zero frame is uniformly dark, so no code is found and the screen stays open.
        activity.scannerView.onPreviewFrame(new byte[200 * 200 * 3 / 2], camera);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.scannerView.onPreviewFrame(
                frameOf(new QRCodeWriter().encode("wallet:pay?to=42", BarcodeFormat.QR_CODE, 200, 200)), camera);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Passing REQUEST_CODE makes parseActivityResult accept the result code and Intent that
        // the shadow captured from the finished screen.
        IntentResult result = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE,
                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals("wallet:pay?to=42", result.getContents());
        assertEquals(BarcodeFormat.QR_CODE.toString(), result.getFormatName());
    }
}
