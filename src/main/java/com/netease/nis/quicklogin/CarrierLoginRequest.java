package com.netease.nis.quicklogin;

import android.content.Context;

import app.login2.QuickLoginHandler;

/** One carrier request: the context (context), the request token (requestToken) and the carrier's handler that serves it. */
public final class CarrierLoginRequest {
    public final Context context;
    public final String requestToken;
    public final QuickLoginHandler handler;

    public CarrierLoginRequest(Context a, String c, QuickLoginHandler b) {
        this.context = a;
        this.requestToken = c;
        this.handler = b;
    }

    public final QuickLoginHandler a() {
        return handler;
    }
}
