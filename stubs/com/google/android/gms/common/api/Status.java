// Stand-in for Google Play services' com.google.android.gms.common.api.Status: a status code with a message
// (shrunk field names: b code, c message, d resolution, e connection result).
package com.google.android.gms.common.api;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;

public final class Status {
    public final int a;
    public final int b;
    public final String c;
    public final PendingIntent d;
    public final ConnectionResult e;

    public Status(int code, String message) {
        this(1, code, message, null, null);
    }

    public Status(int version, int code, String message, PendingIntent resolution, ConnectionResult result) {
        this.a = version;
        this.b = code;
        this.c = message;
        this.d = resolution;
        this.e = result;
    }

    public boolean isSuccess() {
        return b <= 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + b + ", message=" + c + "}";
    }
}
