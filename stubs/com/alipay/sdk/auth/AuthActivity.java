// Stand-in for the Alipay SDK's auth screen (com.alipay.sdk.auth.AuthActivity, not served): a plain Activity with
// its loading dialog field.
package com.alipay.sdk.auth;

import android.app.Activity;
import android.app.Dialog;

public class AuthActivity extends Activity {
    public Dialog c;
}
