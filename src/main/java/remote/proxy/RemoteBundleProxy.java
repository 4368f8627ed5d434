/*
 * Client-side binder proxy that sends one Bundle to a remote service as transaction code 1; binder
 * must be assigned before sendBundle is called.
 */
package remote.proxy;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import apkmanager.stringen.v1.StringUnscrambler;

public final class RemoteBundleProxy implements BundleService {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public final void sendBundle(Bundle bundle) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
            parcel1.writeInterfaceToken(StringUnscrambler._se_v1("")
                    .intern());
            // Marks the Bundle as present ahead of its contents, as the usual Parcelable encoding
            // does; a null bundle would fail on the next line.
            parcel1.writeInt(1);
            bundle.writeToParcel(parcel1, 0);
            if (!binder.transact(1, parcel1, parcel2, 0)) {
                // The value is read but not used.
            }
            parcel2.readException();
        } finally {
            parcel2.recycle();
            parcel1.recycle();
        }
    }
}
