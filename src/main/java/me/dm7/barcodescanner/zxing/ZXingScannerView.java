/*
 * Decodes barcodes from camera preview frames with a ZXing MultiFormatReader and passes each
 * decoded result to the ResultHandler. Each constructor calls a() to build the reader, and
 * setFormats calls it again. a() takes the POSSIBLE_FORMATS hint from getFormats, which falls back
 * to the static list of thirteen formats when no list was set. onPreviewFrame does nothing until a
 * handler is set, and when decoding fails it asks the camera for one more preview frame.
 */
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;

import me.dm7.barcodescanner.core.BarcodeScannerView;

import o7.ResultHandler;

public class ZXingScannerView extends BarcodeScannerView {
    /**
     * Default formats, used whenever f is null.
     */
    public static final ArrayList g;

    static {
        ArrayList arrayList = new ArrayList();
        g = arrayList;
        arrayList.add(BarcodeFormat.UPC_A);
        g.add(BarcodeFormat.UPC_E);
        g.add(BarcodeFormat.EAN_13);
        g.add(BarcodeFormat.EAN_8);
        g.add(BarcodeFormat.RSS_14);
        g.add(BarcodeFormat.CODE_39);
        g.add(BarcodeFormat.CODE_93);
        g.add(BarcodeFormat.CODE_128);
        g.add(BarcodeFormat.ITF);
        g.add(BarcodeFormat.CODABAR);
        g.add(BarcodeFormat.QR_CODE);
        g.add(BarcodeFormat.DATA_MATRIX);
        g.add(BarcodeFormat.PDF_417);
    }

    /**
     * List given to setFormats; null means g is used instead.
     */
    public List f;
    public MultiFormatReader reader;
    public ResultHandler resultHandler;

    public ZXingScannerView(Context context) {
        super(context);
        a();
    }

    public ZXingScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        a();
    }

    /**
     * A new reader is built rather than the old one being updated, so a change of formats takes
     * effect only when a() runs again.
     */
    public final void a() {
        EnumMap enumMap = new EnumMap(DecodeHintType.class);
        enumMap.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());
        (this.reader = new MultiFormatReader()).setHints(enumMap);
    }

    public Collection<BarcodeFormat> getFormats() {
        List list = this.f;
        return list == null ? g : list;
    }

    @Override
    public final void onPreviewFrame(byte[] bArr, Camera camera) {
        // Without a handler the frame is dropped, and no further one-shot callback is registered
        // here.
        if (this.resultHandler == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole preview is used as the crop, from offset 0,0 at full width and height, with no
        // horizontal flip. PlanarYUVLuminanceSource reads only the luminance plane at the start of
        // bArr.
        try {
            this.resultHandler.handleResult(this.reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(bArr, size.width, size.height, 0, 0, size.width, size.height, false)))));
        } catch (ReaderException e) {
            // Only a ReaderException re-arms the one-shot callback; after a successful decode no
            // new frame is requested here, and other exceptions propagate.
            camera.setOneShotPreviewCallback(this);
        } finally {
            // reset clears the state that decodeWithState keeps, on success and failure alike.
            this.reader.reset();
        }
    }

    public void setFormats(List<BarcodeFormat> list) {
        this.f = list;
        a();
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }
}
