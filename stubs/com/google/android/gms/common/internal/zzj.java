// Stand-in for Google Play services' connection-info parcelable (com.google.android.gms.common.internal.zzj):
// the bundle a service sends with its binder.
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class zzj implements Parcelable {
    public Bundle a;

    public static final Parcelable.Creator<zzj> CREATOR = new Parcelable.Creator<zzj>() {
        @Override
        public zzj createFromParcel(Parcel in) {
            zzj info = new zzj();
            info.a = in.readBundle(zzj.class.getClassLoader());
            return info;
        }

        @Override
        public zzj[] newArray(int size) {
            return new zzj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(a);
    }
}
