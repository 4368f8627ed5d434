package com.netease.nis.quicklogin;

import android.content.Context;

import app.login2.QuickLoginHandler;

/** One carrier request: the context (a), the request token (c) and the carrier's handler that serves it. */
public final class CarrierLoginRequest {
    public final Context a;
    public final String c;
    public final QuickLoginHandler b;

    public CarrierLoginRequest(Context a, String c, QuickLoginHandler b) {
        this.a = a;
        this.c = c;
        this.b = b;
    }

    public final QuickLoginHandler a() {
        return b;
    }
}
