package remote.proxy;

import android.os.IInterface;

/** A remote service that takes a Bundle. */
public interface BundleService extends IInterface {
}
