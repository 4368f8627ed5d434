// Stand-in for Play services' TelemetryData (play-services-base internal; its members are obfuscated in the
// published AAR, so the names called here don't exist there): a batch of method invocations to report.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class TelemetryData implements Parcelable {
    public final int a;
    public List<MethodInvocation> b;

    public TelemetryData(int telemetryConfigVersion, List<MethodInvocation> invocations) {
        this.a = telemetryConfigVersion;
        this.b = invocations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeInt(b == null ? -1 : b.size());
    }
}
