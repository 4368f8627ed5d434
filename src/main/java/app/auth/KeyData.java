package app.auth;

import android.os.IInterface;
import android.os.RemoteException;

import app.wrapper.WrappedObject;

/** A signing key that can be passed across processes: its bytes wrapped, and their hash. */
public interface KeyData extends IInterface {
    WrappedObject getKeyWrapper() throws RemoteException;

    int getKeyHash() throws RemoteException;
}
