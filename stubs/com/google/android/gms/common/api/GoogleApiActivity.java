// Stand-in for Google Play services' GoogleApiActivity: the translucent activity that shows a resolution dialog.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.DialogInterface;

public class GoogleApiActivity extends Activity implements DialogInterface.OnCancelListener {
    public static int b;

    @Override
    public void onCancel(DialogInterface dialog) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
