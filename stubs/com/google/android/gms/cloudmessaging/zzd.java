// Stand-in for Play services' cloud-messaging MessengerCompat (com.google.android.gms.cloudmessaging.zzd),
// which can't be had: a Parcelable carrying the Messenger of the remote side.
package com.google.android.gms.cloudmessaging;

import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

public final class zzd implements Parcelable {
    public final Messenger a;

    public zzd(IBinder binder) {
        this.a = new Messenger(binder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(a.getBinder());
    }

    public static final Creator<zzd> CREATOR = new Creator<zzd>() {
        @Override
        public zzd createFromParcel(Parcel source) {
            return new zzd(source.readStrongBinder());
        }

        @Override
        public zzd[] newArray(int size) {
            return new zzd[size];
        }
    };
}
