/*
 * Binder proxy for one getService call. It writes the interface token, the callback binder, a
 * presence flag and the request into a parcel, then performs transaction 46 and waits for the
 * reply.
 */
package app.auth;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import apkmanager.stringen.v1.StringUnscrambler;

import com.google.android.gms.common.internal.GetServiceRequest;

public final class ServiceProxy implements IInterface {
    public final IBinder remote;

    public ServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void getService(ConnectionBinderStub callback, GetServiceRequest request)  {
        try {
            Parcel parcel = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                parcel.writeInterfaceToken(StringUnscrambler.unscramble("").intern());
                parcel.writeStrongBinder(callback);
                // The 1 marks the request as present ahead of its fields, the way AIDL stubs write
                // a Parcelable argument.
                parcel.writeInt(1);
                HostPool.writeToParcel(request, parcel, 0);
                this.remote.transact(46, parcel, reply, 0);
                // readException rethrows any exception the remote side wrote into the reply.
                reply.readException();
                return;
            } finally {
                // Both parcels go back to the pool even when transact or readException throws.
                reply.recycle();
                parcel.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
