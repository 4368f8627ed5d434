// Stand-in for Google Play services' com.google.android.gms.common.api.Scope: one OAuth scope name.
package com.google.android.gms.common.api;

public final class Scope {
    public final String a;

    public Scope(String name) {
        this.a = name;
    }
}
