package com.netease.nis.captcha;

import android.app.Activity;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.crash.TaskRunner;

/** Web client of the auth pages: an SSL error asks the user (on the page's activity {@link #owner}) whether to go on. */
public final class SslPromptWebViewClient extends WebViewClient {
    public final int a;
    public final Object owner;

    public SslPromptWebViewClient(Object b, int a) {
        this.a = a;
        this.owner = b;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (owner instanceof Activity) {
            ((Activity) owner).runOnUiThread(new TaskRunner(this, handler, 19));
            return;
        }
        super.onReceivedSslError(view, handler, error);
    }
}
