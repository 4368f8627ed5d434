/*
 * Flattens a GetServiceRequest into a Parcel: three ints, the calling package, then the extras
 * bundle.
 */
package app.auth;

import android.os.Parcel;

import com.google.android.gms.common.internal.GetServiceRequest;

/** Writes a service request into a binder call. */
public final class HostPool {
    private HostPool() {
    }

    public static void writeToParcel(GetServiceRequest request, Parcel parcel, int flags) {
        // Parcel data carries no field tags, so the reading side must take these five values in
        // this order.
        parcel.writeInt(request.version);
        parcel.writeInt(request.serviceId);
        parcel.writeInt(request.clientVersion);
        parcel.writeString(request.callingPackage);
        parcel.writeBundle(request.extras);
    }
}
