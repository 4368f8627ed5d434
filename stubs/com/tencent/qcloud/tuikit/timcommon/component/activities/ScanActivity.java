// Stand-in for the UI kit's ScanActivity (com.tencent.qcloud.tuikit.timcommon, not served): the QR scan screen, over
// the served zxing-android-embedded capture screen.
package com.tencent.qcloud.tuikit.timcommon.component.activities;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ScanActivity extends CaptureActivity {
}
