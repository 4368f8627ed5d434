// Stand-in for the Alipay SDK's pay result screen (com.alipay.sdk.app.PayResultActivity, not served): a plain Activity.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayResultActivity extends Activity {
}
