/*
 * Handles messages on the creating thread's looper, falling back to the main looper when that
 * thread has none. A message with what 1 asks helper for an availability code checked against
 * PlayServicesAvailability.requiredVersion, and for four specific codes posts an error
 * notification through helper. Any other what is only logged as a warning.
 */
package app.availability;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import app.click.MessageHandler;

public final class AvailabilityHandler extends MessageHandler {
    public final ApiErrorHandler helper;
    public final Context appContext;

    public AvailabilityHandler(ApiErrorHandler helper, Context context) {
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 3);
        this.helper = helper;
        // The application context is kept instead of the one passed in, so the handler does not
        // hold an Activity alive after it ends.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                int repeatCount = PlayServicesAvailability.requiredVersion;
                int availability = helper.checkAvailability(appContext, repeatCount);
                // Only codes 1, 2, 3 and 9 lead to a notification; every other code leaves nothing
                // shown.
                if (availability == 1 || availability == 2 || availability == 3 || availability == 9) {
                    Intent dialogIntent = helper.getErrorResolutionIntent(availability, StringUnscrambler._se_v1("").intern(), appContext);
                    // When helper gives no resolution intent, the notification is still posted,
                    // with a null PendingIntent.
                    PendingIntent pendingIntent = dialogIntent == null ? null : PendingIntent.getActivity(appContext, 0, dialogIntent, 201326592);
                    helper.showErrorNotification(appContext, availability, pendingIntent);
                }
                break;
            default:
                final String s = StringUnscrambler._se_v1("").intern();
                int what = message.what;
                StringBuilder sb = new StringBuilder(50);
                sb.append(s).append(what);
                Log.w(StringUnscrambler._se_v1("").intern(), sb.toString());
                break;
        }
    }
}
