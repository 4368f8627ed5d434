// Stand-in for the UI kit's ScanActivity (com.tencent.qcloud.tuikit.timcommon, not served): the QR scan screen that
// the app's IntentIntegrator calls start. It hosts the app's scanner view (ZXingScannerView) on the camera the intent
// names, and answers the first code the view reads as zxing's scan result (its text and format).
package com.tencent.qcloud.tuikit.timcommon.component.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;
import com.google.zxing.client.android.Intents;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import o7.ResultHandler;

public class ScanActivity extends Activity implements ResultHandler {
    public ZXingScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera(getIntent().getIntExtra(Intents.Scan.CAMERA_ID, -1));
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        runOnUiThread(() -> {
            setResult(RESULT_OK, new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, result.getText())
                    .putExtra(Intents.Scan.RESULT_FORMAT, result.getBarcodeFormat().toString()));
            finish();
        });
    }
}
