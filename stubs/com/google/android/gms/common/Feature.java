// Stand-in for Google Play services' com.google.android.gms.common.Feature: a named, versioned API feature.
package com.google.android.gms.common;

public final class Feature {
    public final String a;
    public final long b;

    public Feature(String name, long version) {
        this.a = name;
        this.b = version;
    }

    public long a() {
        return b;
    }

    @Override
    public String toString() {
        return a + "(" + b + ")";
    }
}
