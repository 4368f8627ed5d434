// Stand-in for the Alipay SDK's web pay screen (com.alipay.sdk.app.H5PayActivity, not served): a plain Activity.
package com.alipay.sdk.app;

import android.app.Activity;

public class H5PayActivity extends Activity {
}
