// Stand-in for the Alipay SDK's web window (com.alipay.sdk.widget.WebViewWindow, not served): a WebView with its
// progress bar and owner.
package com.alipay.sdk.widget;

import android.content.Context;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebViewWindow extends WebView {
    public final ProgressBar d;
    public Object f;

    public WebViewWindow(Context context) {
        super(context);
        d = new ProgressBar(context);
    }
}
