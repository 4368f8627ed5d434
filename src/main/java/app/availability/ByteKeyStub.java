/*
 * Represents a fixed 25-byte key that can cross a Binder and be compared with keys from another
 * process. The hash is fixed at construction from the given bytes, while subclasses supply the
 * bytes later through getKeyBytes. Equality checks the cheap hash first and only then fetches and
 * compares the full bytes through the KeyData interface. The two Binder transactions expose the
 * same two values to a remote caller.
 */
package app.availability;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import app.auth.KeyData;
import app.binder.BaseBinder;
import app.wrapper.ObjectBox;
import app.wrapper.WrappedObject;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class ByteKeyStub extends BaseBinder implements KeyData {
    public static final int DEFAULT_VALUE;
    public final int hash;

    static {
        DEFAULT_VALUE = 0;
    }

    public ByteKeyStub(byte[] bytes) {
        super(StringUnscrambler._se_v1("").intern());
        // Any length but 25 is refused; the bytes are not stored, only their content hash.
        if (bytes.length != 25) {
            throw new IllegalArgumentException();
        } else {
            this.hash = Arrays.hashCode(bytes);
        }
    }

    public static byte[] toBytes(String str) {
        try {
            // A failed charset lookup becomes an AssertionError, so callers never handle a checked
            // exception.
            return str.getBytes(StringUnscrambler._se_v1("").intern());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final WrappedObject getKeyWrapper() {
        return new ObjectBox(this.getKeyBytes());
    }

    @Override
    public final int getKeyHash() {
        return this.hash;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            WrappedObject bytes = this.getKeyWrapper();
            reply.writeNoException();
            reply.writeStrongBinder((BaseBinder)bytes);
            return true;
        } else if (code != 2) {
            return false;
        } else {
            reply.writeNoException();
            reply.writeInt(this.hash);
            return true;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other != null && other instanceof KeyData) {
            try {
                KeyData key = (KeyData)other;
                // A hash mismatch ends the check before the possibly remote call to getKeyWrapper.
                if (key.getKeyHash() != this.hash) {
                    return false;
                } else {
                    WrappedObject remoteObj;
                    byte[] remoteBytes;
                    if ((remoteObj = key.getKeyWrapper()) != null) {
                        remoteBytes = (byte[])ObjectBox.unwrap(remoteObj);
                        if (java.util.Arrays.equals(this.getKeyBytes(), remoteBytes)) {
                            return true;
                        }
                    }

                } 
            } catch (RemoteException exception) {
                String tag = StringUnscrambler._se_v1("").intern();
                String content = StringUnscrambler._se_v1("").intern();
                Log.e(tag, content, exception);
                return false;
            }
        }

        return false;
    }

    public abstract byte[] getKeyBytes();

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
