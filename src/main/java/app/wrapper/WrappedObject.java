package app.wrapper;

import android.os.IInterface;

/** An object handed across a binder call wrapped in a binder. */
public interface WrappedObject extends IInterface {
}
