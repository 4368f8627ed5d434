/*
 * Sends request intents to a remote component and returns a task for each one. The task completes
 * when a matching reply arrives, and a timeout is scheduled alongside it. Each request takes an id
 * from a counter shared by the whole class, and its completion source is stored in pendingRequests
 * under that id. The id, a PendingIntent shared by the process and replyMessenger travel as
 * extras. Delivery uses a Messenger that IncomingHandler saved from an earlier reply when one
 * exists; otherwise it falls back to a broadcast or a service start, chosen by metadata.a().
 * IncomingHandler runs on the main looper and calls completeRequest, which removes the entry and
 * sets its result.
 */
package app.messaging2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

import app.click.MultiCallback;

import app.compat.PendingIntentFlags;

import app.task2.DispatchTask;

import app.dispatch2.TaskCompletionSource;
import app.dispatch2.TaskImpl;

import com.google.android.gms.cloudmessaging.zzd;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class CloudMessageSender {
    /**
     * IncomingHandler matches reply strings against this pattern, reading group 1 as the request
     * id and group 2 as the value.
     */
    public static final Pattern RESPONSE_PATTERN;
    /**
     * Shared by all instances and only changed under the class lock, so ids stay distinct within
     * the process; past Integer.MAX_VALUE the increment wraps to negative values.
     */
    public static int nextRequestId;
    /**
     * Created on first use under the class lock and then reused by every request from any
     * instance.
     */
    public static PendingIntent appPendingIntent;
    public final kotlinx.coroutines.internal.CloudMessagingMetadata metadata;
    /**
     * Maps a request id string to its completion source; every access locks the map itself, and
     * completeRequest removes entries.
     */
    public final SimpleArrayMap<String, TaskCompletionSource> pendingRequests = new SimpleArrayMap();
    public final ScheduledThreadPoolExecutor executor;
    public final Context context;
    /**
     * The handler is bound to the main looper, so replies are parsed and completions set on the
     * main thread.
     */
    public final Messenger replyMessenger = new Messenger(new IncomingHandler(this, Looper.getMainLooper()));
    /**
     * Both fields are filled in by IncomingHandler from a reply; when both are set, messenger is
     * used first.
     */
    public zzd messengerCompat;
    public Messenger messenger;

    static {
        RESPONSE_PATTERN = Pattern.compile(StringUnscrambler.unscramble("").intern());
    }

    public CloudMessageSender(Context context) {
        this.context = context;
        kotlinx.coroutines.internal.CloudMessagingMetadata metadata = new kotlinx.coroutines.internal.CloudMessagingMetadata();
        metadata.deliveryKind = 0;
        metadata.context = context;
        this.metadata = metadata;
        // A single thread, used here only for the 30 second timeouts; with a 60 second keep-alive
        // and core timeout allowed, the thread exits when no timeouts are pending.
        this.executor = new ScheduledThreadPoolExecutor(1);
        this.executor.setKeepAliveTime(60, TimeUnit.SECONDS);
        this.executor.allowCoreThreadTimeOut(true);
    }

    public final TaskImpl sendRequest(Bundle bundle) {
        String num;
        // The lock is on the class because the counter is static; the first call in a process
        // yields "0", the next "1".
        synchronized (CloudMessageSender.class) {
            num = Integer.toString(nextRequestId++);
        }
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        // The entry is stored before anything is sent, so even a very fast reply finds its
        // completion source.
        synchronized (this.pendingRequests) {
            this.pendingRequests.put(num, taskCompletionSource);
        }
        Intent intent = new Intent();
        intent.setPackage(StringUnscrambler.unscramble("").intern());
        // The same metadata.a() == 2 test further down picks a broadcast over a service start, so
        // the action and the delivery route stay paired.
        if (this.metadata.a() == 2) {
            intent.setAction(StringUnscrambler.unscramble("").intern());
        } else {
            intent.setAction(StringUnscrambler.unscramble("").intern());
        }
        intent.putExtras(bundle);
        Context context = this.context;
        synchronized (CloudMessageSender.class) {
            if (appPendingIntent == null) {
                Intent broadcastIntent = new Intent();
                broadcastIntent.setPackage(StringUnscrambler.unscramble("").intern());
                appPendingIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntentFlags.FLAGS);
            }
            intent.putExtra(StringUnscrambler.unscramble("").intern(), appPendingIntent);
        }
        String idText = String.valueOf(num);
        // The capacity is only a hint: the id length plus 5 for prefix and suffix, so id "12"
        // gives 7.
        StringBuilder builder = new StringBuilder(idText.length() + 5);
        String prefix = StringUnscrambler.unscramble("").intern();
        String suffix = StringUnscrambler.unscramble("").intern();
        intent.putExtra(StringUnscrambler.unscramble("").intern(), StringUtil.buildString(builder, prefix, num, suffix));
        if (Log.isLoggable(StringUnscrambler.unscramble("").intern(), 3)) {
            Log.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern() + String.valueOf(intent.getExtras()));
        }
        // The receiving side can answer through replyMessenger, whose IncomingHandler routes
        // replies into completeRequest.
        intent.putExtra(StringUnscrambler.unscramble("").intern(), this.replyMessenger);
        boolean sent = false;
        // A RemoteException leaves sent false, so a failed direct send still goes out through the
        // fallback below.
        if (this.messenger != null || this.messengerCompat != null) {
            Message message = Message.obtain();
            message.obj = intent;
            try {
                Messenger messenger = this.messenger;
                if (messenger != null) {
                    messenger.send(message);
                } else {
                    this.messengerCompat.a.send(message);
                }
                sent = true;
            } catch (RemoteException e) {
                if (Log.isLoggable(StringUnscrambler.unscramble("").intern(), 3)) {
                    Log.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                }
            }
        }
        // Without a working messenger the request goes out as a broadcast or service start.
        if (!sent) {
            if (this.metadata.a() == 2) {
                this.context.sendBroadcast(intent);
            } else {
                this.context.startService(intent);
            }
        }
        // A DispatchTask is scheduled to run on the completion source after 30 seconds; the
        // returned future, this sender and the id are passed to a MultiCallback, which is
        // registered as a completion listener on ClickListener.EXECUTOR.
        taskCompletionSource.task.addOnCompleteListener(ClickListener.EXECUTOR, new MultiCallback(this, num, 9, this.executor.schedule(new DispatchTask(taskCompletionSource, 25), 30, TimeUnit.SECONDS)));
        return taskCompletionSource.task;
    }

    /**
     * An unknown id only logs a warning; this covers a second reply for the same id, because the
     * first one already removed the entry. The result is set while the map lock is still held.
     */
    public final void completeRequest(String str, Bundle bundle) {
        synchronized (this.pendingRequests) {
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.pendingRequests.remove(str);
            if (taskCompletionSource == null) {
                String tag = StringUnscrambler.unscramble("").intern();
                String text = StringUnscrambler.unscramble("").intern();
                String idText = String.valueOf(str);
                Log.w(tag, idText.length() != 0 ? text.concat(idText) : new String(text));
                return;
            }
            taskCompletionSource.setResult(bundle);
        }
    }
}
