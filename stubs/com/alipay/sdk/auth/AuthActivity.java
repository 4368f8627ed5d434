// Stand-in for the Alipay SDK's auth screen (com.alipay.sdk.auth.AuthActivity, not served): a plain Activity with
// its web view, redirect url, loading dialog and whether it trusts the page's certificate.
package com.alipay.sdk.auth;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

public class AuthActivity extends Activity {
    public WebView a;
    public String b;
    public Dialog c;
    public boolean e;
}
