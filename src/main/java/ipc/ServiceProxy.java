package ipc;

import android.os.IBinder;

/** The client side of a Binder interface: its descriptor and the remote binder. */
public class ServiceProxy {
    public final IBinder binder;
    public final String descriptor;

    public ServiceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }
}
