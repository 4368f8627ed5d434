// Stand-in for the Alipay SDK's web window (com.alipay.sdk.widget.WebViewWindow, not served): a WebView with its
// progress bar, back and refresh buttons, the callback those buttons reach, and its owner.
package com.alipay.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.ui.AlipayCallback;

public class WebViewWindow extends WebView {
    public static final Handler j = new Handler(Looper.getMainLooper());
    public final ImageView a;
    public final ImageView c;
    public final ProgressBar d;
    public Object f;
    public AlipayCallback h;

    public WebViewWindow(Context context) {
        super(context);
        a = new ImageView(context);
        c = new ImageView(context);
        d = new ProgressBar(context);
    }

    public WebView getWebView() {
        return this;
    }

    public View getRefreshButton() {
        return c;
    }
}
