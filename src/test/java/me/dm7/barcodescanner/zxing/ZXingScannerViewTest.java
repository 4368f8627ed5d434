package me.dm7.barcodescanner.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scanner view decodes each preview frame it is handed and gives the code to its result handler. */
@RunWith(RobolectricTestRunner.class)
public class ZXingScannerViewTest {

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
    public void qrFrameReachesTheResultHandler() throws Exception {
        ZXingScannerView view = new ZXingScannerView(RuntimeEnvironment.getApplication());
        AtomicReference<Result> result = new AtomicReference<>();
        view.setResultHandler(result::set);
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(200, 200);
        camera.setParameters(parameters);

        view.onPreviewFrame(new byte[200 * 200 * 3 / 2], camera);
        assertNull(result.get());

        view.onPreviewFrame(frameOf(new QRCodeWriter().encode("wallet:pay?to=42", BarcodeFormat.QR_CODE, 200, 200)), camera);
        assertEquals("wallet:pay?to=42", result.get().getText());
        assertEquals(BarcodeFormat.QR_CODE, result.get().getBarcodeFormat());
    }
}
