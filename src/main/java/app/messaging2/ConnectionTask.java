/*
 * Carries out connection work on the manager's executor, with the job chosen by kind. Kind 1
 * drains pendingRequests while the connection is in state 2. Each request moves into
 * activeRequests under its id, gets a 30-second DispatchTask, and is then sent as an
 * android.os.Message. The connection's lock is held only while a request is moved, not while it is
 * sent.
 */
package app.messaging2;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import com.google.android.gms.cloudmessaging.zzd;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.messaging.MultiCallback;
import app.dispatch2.DispatchTask;

public final class ConnectionTask implements Runnable {
    public final int kind;

    public final MessengerConnection connection;

    public ConnectionTask(MessengerConnection connection, int kind) {
        this.kind = kind;
        this.connection = connection;
    }

    @Override
    public final void run() {
        // 0: service disconnected, 1: send queued requests, otherwise: fail if still connecting
        switch (this.kind) {
            case 0:
                MessengerConnection connection = this.connection;
                connection.fail(StringUnscrambler._se_v1("").intern());
                return;
            case 1:
                MessengerConnection connection2 = this.connection;
                // The loop ends only through a return: when the state is no longer 2, or when the
                // queue is empty after closeIfIdle. So case 1 never falls through to default.
                while (true) {
                    MessengerRequest poll;
                    synchronized (connection2) {
                        if (connection2.state == 2) {
                            if (connection2.pendingRequests.isEmpty()) {
                                connection2.closeIfIdle();
                                return;
                            }
                            poll = (MessengerRequest) connection2.pendingRequests.poll();
                            // The request is registered before it is sent, so failWith also fails
                            // a request whose send is in flight. In a SparseArray a repeated id
                            // replaces the earlier entry. The kind-4 DispatchTask runs 30 seconds
                            // later.
                            connection2.activeRequests.put(poll.id, poll);
                            ((ScheduledExecutorService) connection2.manager.thread).schedule(new DispatchTask(connection2, poll, 4), 30L, TimeUnit.SECONDS);
                        } else {
                            return;
                        }
                    }
                    if (Log.isLoggable(StringUnscrambler._se_v1("").intern(), 3)) {
                        String valueOf = String.valueOf(poll);
                        StringBuilder sb = new StringBuilder(valueOf.length() + 8);
                        sb.append(StringUnscrambler._se_v1("").intern());
                        sb.append(valueOf);
                        Log.d(StringUnscrambler._se_v1("").intern(), sb.toString());
                    }
                    // Here the manager's handler field holds the application context, used only
                    // for its package name.
                    Context context = (Context) connection2.manager.handler;
                    Messenger messenger = connection2.messenger;
                    Message obtain = Message.obtain();
                    obtain.what = poll.what;
                    // arg1 carries the same id used as the activeRequests key, and replyTo is this
                    // connection's own Messenger.
                    obtain.arg1 = poll.id;
                    obtain.replyTo = messenger;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(StringUnscrambler._se_v1("").intern(), poll.isSyncRequest());
                    bundle.putString(StringUnscrambler._se_v1("").intern(), context.getPackageName());
                    bundle.putBundle(StringUnscrambler._se_v1("").intern(), poll.data);
                    obtain.setData(bundle);
                    try {
                        MultiCallback transport = connection2.transport;
                        // transport.first is used when present, otherwise the Messenger in
                        // transport.second. With both null, the IllegalStateException is not
                        // caught by the RemoteException handler and leaves run.
                        Messenger messenger2 = (Messenger) transport.first;
                        if (messenger2 != null) {
                            messenger2.send(obtain);
                        } else {
                            zzd zzd = (zzd) transport.second;
                            if (zzd != null) {
                                Messenger messenger3 = zzd.a;
                                messenger3.send(obtain);
                            } else {
                                throw new IllegalStateException(StringUnscrambler._se_v1("").intern());
                            }
                        }
                    } catch (RemoteException e) {
                        // fail sets state 4 and fails every queued and active request, so the next
                        // pass of the loop sees state 4 and returns.
                        connection2.fail(e.getMessage());
                    }
                }
            default:
                MessengerConnection connection3 = this.connection;
                synchronized (connection3) {
                    // Only a connection still in state 1 is failed; one that finished binding or
                    // has already closed ignores the timeout.
                    if (connection3.state == 1) {
                        connection3.fail(StringUnscrambler._se_v1("").intern());
                    }
                }
                return;
        }
    }
}
