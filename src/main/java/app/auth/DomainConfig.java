/*
 * Acts as the caller's binder proxy for a remote view creator: createView writes the context
 * binder and the config into a Parcel, sends transaction code 2 with the stored flags, and turns
 * the returned binder into a WrappedObject. An object in the same process is used directly through
 * queryLocalInterface, and one from another process is wrapped in RemoteObject.
 */
package app.auth;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zax;

import app.wrapper.ObjectBox;
import app.wrapper.WrappedObject;

/** The caller's side of a remote view creator: asks it for a view built from a context and a config. */
public final class DomainConfig implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    /**
     * Passed unchanged to every transact call.
     */
    public final int flags;

    public DomainConfig(IBinder remote, String descriptor, int flags) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.flags = flags;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public WrappedObject createView(WrappedObject context, zax config) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The interface token goes first so the remote side can check the descriptor, and the
            // writes after it must keep the order the remote reads them in.
            data.writeInterfaceToken(descriptor);
            data.writeStrongBinder(context == null ? null : context.asBinder());
            // A 1 before the config marks it as present, the usual binder convention for a
            // parcelable argument.
            data.writeInt(1);
            config.writeToParcel(data);
            remote.transact(2, data, reply, flags);
            // Rethrows an exception raised on the remote side before the result is read.
            reply.readException();
            IBinder view = reply.readStrongBinder();
            // A null binder in the reply yields null rather than a wrapper.
            if (view == null) {
                return null;
            }
            IInterface local = view.queryLocalInterface(ObjectBox.DESCRIPTOR);
            return local instanceof WrappedObject ? (WrappedObject) local : new RemoteObject(view);
        } finally {
            // Both parcels go back to the pool even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    /** A wrapped object that lives in another process. */
    public static final class RemoteObject implements WrappedObject {
        public final IBinder binder;

        public RemoteObject(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }
}
