/*
 * A Runnable that finishes handling a received broadcast. If an Intent is nested in one parcelable
 * extra, it goes to receiver.d; otherwise the original intent goes to receiver.c. When
 * resultRequired is set, the returned code becomes the broadcast's result code.
 * pendingResult.finish() is called once on both the normal path and the throwing path.
 */
package app.messaging2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import apkmanager.stringen.v1.StringUnscrambler;

import com.google.android.gms.cloudmessaging.CloudMessagingReceiver;

public final class ReceiveTask implements Runnable {
    public final BroadcastReceiver.PendingResult pendingResult;
    public final Intent intent;
    public final Context context;
    public final boolean resultRequired;
    public final CloudMessagingReceiver receiver;

    public ReceiveTask(CloudMessagingReceiver cloudMessagingReceiver,
                Intent intent,
                Context context,
                boolean resultRequired,
                BroadcastReceiver.PendingResult pendingResult) {
        this.receiver = cloudMessagingReceiver;
        this.intent = intent;
        this.context = context;
        this.resultRequired = resultRequired;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void run() {
        Intent intent;
        Intent source = this.intent;
        boolean resultRequired = this.resultRequired;
        final BroadcastReceiver.PendingResult pendingResult = this.pendingResult;
        try {
            // A missing extra, or one that is not an Intent, leaves intent null and selects
            // receiver.c with the outer intent.
            Parcelable parcelableExtra = source.getParcelableExtra(StringUnscrambler.unscramble("").intern());
            if (parcelableExtra instanceof Intent) {
                intent = (Intent) parcelableExtra;
            } else {
                intent = null;
            }
            final int resultCode = intent != null ? this.receiver.d(this.context, intent)
                                                  : this.receiver.c(this.context, source);
            // The result code is written only when the caller asked for one; the code is still
            // computed either way.
            if (resultRequired) {
                pendingResult.setResultCode(resultCode);
            }
        } catch (Throwable th) {
            // finish() runs before the rethrow, so the pending broadcast is released even when
            // handling fails.
            pendingResult.finish();
            throw rethrow(th);
        }
        pendingResult.finish();
    }

    // Rethrows any throwable unchecked so run() can pass it on unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at the call site and the cast is unchecked, so any throwable, checked or
        // not, escapes as it is; the method never returns normally.
        throw (T) thrown;
    }
}
