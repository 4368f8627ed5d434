/*
 * Matches each reply from the remote messenger to a pending request by the id in arg1. Under the
 * connection's lock it removes the request from the active requests and lets the connection close
 * if idle, then hands the reply's data Bundle to that request outside the lock.
 */
package app.handlers;

import android.os.Handler;
import android.os.Message;

import app.messaging2.MessengerConnection;
import app.messaging2.MessengerRequest;

/** Takes a reply from the remote messenger: the request whose id it carries (arg1) gets its data. */
public final class ReplyCallback implements Handler.Callback {
    public final MessengerConnection connection;
    public final int kind;

    public ReplyCallback(MessengerConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        int id = message.arg1;
        MessengerRequest request;
        synchronized (connection) {
            request = (MessengerRequest) connection.activeRequests.get(id);
            if (request == null) {
                // A reply whose id has no active request is dropped but still reported as handled.
                return true;
            }
            connection.activeRequests.remove(id);
            connection.closeIfIdle();
        }
        request.deliver(message.getData());
        return true;
    }
}
