/*
 * Eager singleton whose bind and unbind pass requests straight to the caller's Context; bind
 * returns bindService's result, and unbind must get a connection that was bound earlier, as
 * Context.unbindService requires.
 */
package tracking;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/** Binds and unbinds services for the connection supervisor. */
public final class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    private Tracker() {
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public boolean bind(Context context, String reason, Intent intent, ServiceConnection connection, int flags) {
        return context.bindService(intent, connection, flags);
    }

    public void unbind(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }
}
