// Stand-in for Play services' MethodInvocation (play-services-base internal): one API method call in telemetry.
package com.google.android.gms.common.internal;

public final class MethodInvocation {
    public final int methodKey;
    public final int resultStatusCode;

    public MethodInvocation(int methodKey, int resultStatusCode) {
        this.methodKey = methodKey;
        this.resultStatusCode = resultStatusCode;
    }
}
