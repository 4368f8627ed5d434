// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (play-services-basement):
// the outcome of a connection attempt. The code reads its shrunk field names (b code, c resolution, d message).
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final ConnectionResult e = new ConnectionResult(0);

    public final int b;
    public final PendingIntent c;
    public final String d;

    public ConnectionResult(int code) {
        this(code, null, null);
    }

    public ConnectionResult(int code, PendingIntent resolution) {
        this(code, resolution, null);
    }

    public ConnectionResult(int code, PendingIntent resolution, String message) {
        this.b = code;
        this.c = resolution;
        this.d = message;
    }

    public static String a(int code) {
        return "STATUS_" + code;
    }

    public boolean hasResolution() {
        return b != 0 && c != null;
    }

    @Override
    public String toString() {
        return "ConnectionResult{" + a(b) + ", " + c + ", " + d + "}";
    }
}
