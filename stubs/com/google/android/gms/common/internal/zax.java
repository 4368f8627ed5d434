// Stand-in for Google Play services' sign-in button config (com.google.android.gms.common.internal.zax):
// version, size, colour and scopes, written as a parcel.
package com.google.android.gms.common.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Scope;

public final class zax {
    public final int a;
    public final int b;
    public final int c;
    public final Scope[] d;

    public zax(int version, int buttonSize, int colorScheme, Scope[] scopes) {
        this.a = version;
        this.b = buttonSize;
        this.c = colorScheme;
        this.d = scopes;
    }

    public void writeToParcel(Parcel out) {
        out.writeInt(a);
        out.writeInt(b);
        out.writeInt(c);
        int n = d == null ? 0 : d.length;
        out.writeInt(n);
        for (int i = 0; i < n; i++) {
            out.writeString(d[i].a);
        }
    }
}
