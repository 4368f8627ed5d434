/*
 * Receives binder transactions on a connection stub and, for codes 1 and 3, hands the incoming
 * binder and bundle to the connection's Handler as a ServiceBindingVerifier in a message with what
 * 1 and serviceId as arg1. Each handled code reads all its arguments first and checks that the
 * parcel was fully consumed. After posting, the stub clears its connection reference, so a later
 * code 1 or 3 reaches the not-null check with null. Code 2 only logs, and unknown codes return
 * false.
 */
package app.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import app.binder.BaseBinder;

import parcel.ParcelHelper;

import com.google.android.gms.common.internal.zzj;

public final class ConnectionBinderStub extends BaseBinder {
    public com.google.android.gms.common.internal.a_2 connection;
    public final int serviceId;

    public ConnectionBinderStub(com.google.android.gms.common.internal.a_2 connection, int serviceId) {
        super(StringUnscrambler._se_v1("").intern());
        this.connection = connection;
        this.serviceId = serviceId;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        String str = StringUnscrambler._se_v1("").intern();
        if (code == 1) {
            int readInt = data.readInt();
            IBinder readStrongBinder = data.readStrongBinder();
            Bundle bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
            ParcelHelper.checkFullyRead(data);
            // The connection is dropped after the first delivery, so this check is what a repeated
            // code 1 or 3 runs into.
            Preconditions.checkNotNullWithMessage(this.connection, str);
            com.google.android.gms.common.internal.a_2 client = this.connection;
            Handler handler = client.e;
            handler.sendMessage(handler.obtainMessage(1, this.serviceId, -1,
                    new ServiceBindingVerifier(client, readInt, readStrongBinder, bundle)));
            // Clearing the reference after posting means the verifier owns the only path to the
            // connection from this stub.
            this.connection = null;
        } else if (code == 2) {
            data.readInt();
            ParcelHelper.readParcelable(data, Bundle.CREATOR);
            ParcelHelper.checkFullyRead(data);
            // Code 2 consumes its arguments but only logs, with a fresh Exception so the stack
            // trace is recorded.
            Log.wtf(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), new Exception());
        } else if (code == 3) {
            // Like code 1, but also carries connection info that is stored on the client first.
            int readInt = data.readInt();
            IBinder readStrongBinder2 = data.readStrongBinder();
            zzj connectionInfo = (zzj) ParcelHelper.readParcelable(data, zzj.CREATOR);
            ParcelHelper.checkFullyRead(data);
            com.google.android.gms.common.internal.a_2 client2 = this.connection;
            Preconditions.checkNotNullWithMessage(client2, StringUnscrambler._se_v1("").intern());
            Preconditions.checkNotNull(connectionInfo);
            // The info is stored on the client before anything is posted, and the bundle handed on
            // comes from it rather than from the parcel.
            client2.u_2 = connectionInfo;
            Bundle bundle2 = connectionInfo.a;
            Preconditions.checkNotNullWithMessage(this.connection, str);
            com.google.android.gms.common.internal.a_2 client3 = this.connection;
            Handler handler = client3.e;
            handler.sendMessage(handler.obtainMessage(1, this.serviceId, -1,
                    new ServiceBindingVerifier(client3, readInt, readStrongBinder2, bundle2)));
            this.connection = null;
        } else {
            // Unknown codes return false without writing anything to the reply.
            return false;
        }
        // Reached only by the three handled codes.
        reply.writeNoException();
        return true;
    }
}
