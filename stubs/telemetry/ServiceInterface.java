// Stand-in for Play services' telemetry service interface (the client side of its Binder interface).
package telemetry;

import android.os.IBinder;
import android.os.IInterface;

import ipc.ServiceProxy;

public final class ServiceInterface extends ServiceProxy implements IInterface {
    public ServiceInterface(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
