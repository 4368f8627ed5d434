/*
 * Handles messages about a client connection on a given looper, turning each message kind into a
 * reported ConnectionResult, a suspension callback or the handling of a pending request. A message
 * counts only when its arg1 equals the value read from client.v; otherwise only the request it
 * carries is released. Kinds 3, 4 and 5 pass a ConnectionResult to client.i.c. Kind 6 notifies the
 * listener held in client.n. Kinds 1, 2 and 7 carry a ConnectionRequest whose outcome is delivered
 * before the request is unregistered.
 */
package app.auth;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.a_2;

import app.click.MessageHandler;
import app.connection.ConnectionListener;

public final class ConnectionHandler extends MessageHandler {
    public final a_2 client;

    public ConnectionHandler(a_2 client, Looper looper) {
        super(looper, 5);
        this.client = client;
    }

    @Override
    public final void handleMessage(Message message) {
        PendingIntent pendingIntent;
        Boolean state;
        // Messages from an outdated connection only release their pending request.
        if (client.v.get() != message.arg1) {
            int what = message.what;
            // Stale messages of kinds 1, 2 and 7 release the request in obj. Stale messages of any
            // other kind are dropped with no effect.
            if (what == 2 || what == 1 || what == 7) {
                ConnectionRequest request = (ConnectionRequest) message.obj;
                request.unregister();
                return;
            }
            return;
        }
        int what = message.what;
        // The condition reduces to this: kind 1, 4, 5 or 7 while the client is not connecting.
        // Then obj is treated as a ConnectionRequest and released, and nothing is reported.
        if ((what == 1 || what == 7 || ((what == 4 || what == 5)
                && !client.isConnecting())) && !client.isConnecting()) {
            ConnectionRequest request = (ConnectionRequest) message.obj;
            request.unregister();
            return;
        }
        int code = message.what;
        if (code == 4) {
            a_2 owner = client;
            // Kind 4 stores a result built from arg2 in client.s before anything is reported.
            owner.s = new ConnectionResult(message.arg2);
            if (owner.t || (TextUtils.isEmpty(owner.o()) || TextUtils
                    .isEmpty(null))) {
                ConnectionResult result = owner.s;
                // A null stored result falls back to ConnectionResult code 8, so the callback
                // never receives null.
                if (result == null) {
                    result = new ConnectionResult(8);
                }
                owner.i.c(result);
                System.currentTimeMillis();
                return;
            }
            try {
                Class.forName(owner.o());
            } catch (ClassNotFoundException e) {
                ConnectionResult result = owner.s;
                if (result == null) {
                    result = new ConnectionResult(8);
                }
                owner.i.c(result);
                System.currentTimeMillis();
                return;
            }
            if (!owner.t) {
                owner.s(null, 3);
                return;
            }
            ConnectionResult result = owner.s;
            if (result == null) {
                result = new ConnectionResult(8);
            }
            owner.i.c(result);
            System.currentTimeMillis();
            return;
        } else if (code == 5) {
            a_2 owner = client;
            // Kind 5 reports whatever client.s holds, with the same fallback to code 8.
            ConnectionResult result = owner.s;
            if (result == null) {
                result = new ConnectionResult(8);
            }
            owner.i.c(result);
            System.currentTimeMillis();
            return;
        } else if (code == 3) {
            // Kind 3 builds its result from arg2 and adds obj as the resolution only when obj is a
            // PendingIntent. For example, arg2 = 4 with a String in obj gives ConnectionResult(4,
            // null).
            if (message.obj instanceof PendingIntent) {
                pendingIntent = (PendingIntent) message.obj;
            } else {
                pendingIntent = null;
            }
            ConnectionResult result = new ConnectionResult(message.arg2,
                    pendingIntent);
            client.i.c(result);
            System.currentTimeMillis();
            return;
        } else if (code == 6) {
            // Kind 6 passes arg2 as the suspension cause to the ConnectionListener in client.n, if
            // n is set. Calls to client.s and a_2.r come before and after it.
            client.s(null, 5);
            RemoteCreatorLoader remoteCreatorLoader = client.n;
            if (remoteCreatorLoader != null) {
                ((ConnectionListener) remoteCreatorLoader.remote).onConnectionSuspended(message.arg2);
            }
            System.currentTimeMillis();
            a_2.r(client, 5, 1, null);
            return;
        } else {
            // A kind-2 request is processed only while the client is connected. Otherwise it is
            // released with nothing delivered.
            if (code == 2 && !client.isConnected()) {
                ConnectionRequest request = (ConnectionRequest) message.obj;
                request.unregister();
                return;
            }
            int requestWhat = message.what;
            if (requestWhat == 2 || requestWhat == 1 || requestWhat == 7) {
                ConnectionRequest request = (ConnectionRequest) message.obj;
                synchronized (request) {
                    // succeeded is read under the request's lock because unregister sets it to
                    // null under the same lock. A null value means the request was already
                    // released, so nothing is delivered.
                    state = request.succeeded;
                    // A canceled request is only logged as a warning. Its outcome below is still
                    // delivered if succeeded is set.
                    if (request.canceled) {
                        String description = request.toString();
                        StringBuilder builder = new StringBuilder(StringUnscrambler.unscramble("").intern())
                                .append(description)
                                .append(StringUnscrambler.unscramble("").intern());
                        Log.w(StringUnscrambler.unscramble("").intern(),
                                builder.toString());
                    }
                }
                if (state != null) {
                    a_2 owner = request.client;
                    int errorCode = request.errorCode;
                    // Error code 0 means isReady decides, and a false answer is delivered as code
                    // 8. Any other code is delivered as itself, with a PendingIntent taken from
                    // extras when extras exist. For example, code 7 with null extras gives
                    // ConnectionResult(7, null).
                    if (errorCode == 0) {
                        if (!request.isReady()) {
                            owner.s(null, 1);
                            request.deliverFailure(new ConnectionResult(8, null));
                        }
                    } else {
                        owner.s(null, 1);
                        Bundle bundle = request.extras;
                        if (bundle != null) {
                            pendingIntent = (PendingIntent) bundle
                                    .getParcelable(
                                            StringUnscrambler
                                                    .unscramble("")
                                                    .intern());
                        } else {
                            pendingIntent = null;
                        }
                        request.deliverFailure(
                                new ConnectionResult(errorCode, pendingIntent));
                    }
                }
                // After canceled is set and the request is unregistered, handling the same request
                // again only logs a warning. With succeeded now null, it delivers nothing.
                synchronized (request) {
                    request.canceled = true;
                }
                request.unregister();
                return;
            }
            int unexpectedWhat = message.what;
            // Any other kind that reaches this point goes to Log.wtf with its number and a new
            // Exception that supplies a stack trace.
            String text = new StringBuilder(StringUnscrambler.unscramble("").intern())
                    .append(unexpectedWhat)
                    .toString();
            Exception exception = new Exception();
            Log.wtf(StringUnscrambler.unscramble("").intern(),
                    text, exception);
        }
    }
}
