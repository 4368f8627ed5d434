/*
 * Gathers many single-method callback interfaces into one object that stores a target and an
 * integer id, and each method casts the target to the one type it needs. The id matters only in
 * onComplete, createComponent and execute, where it picks a branch; the other methods ignore it,
 * so the creator must pair the id, the target and the interface the object is handed out as, or a
 * ClassCastException follows. sendRequest posts a gzip-compressed, JSON-encoded log request and
 * turns the reply into an HttpResponse carrying the status, an optional redirect URL and a delay.
 * execute runs event-store database work inside transactions.
 */
package androidx.core.view.inputmethod;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback.EncoderHolder;

import c3.DetailClickListener;
import c3.QualifiedKey;
import c3.ResultMapper;

import app.im.client.ui.login.newui.NewOtherSettingActivity;
import app.im.client.ui.login.newui.PrivacySettingActivity;

import com.chen.apilibrary.http.NetworkUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.TopicSubscriber;
import com.google.firebase.messaging.WakeLockHolder;
import com.google.firebase.messaging.ServiceBindRequest;
import com.google.firebase.messaging.t_2;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuikit.timcommon.component.PopupInputCard;
import com.tencent.qcloud.tuikit.timcommon.component.WSwitch;
import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionActivity;
import com.tencent.qcloud.tuikit.tuichat.newui.widget.ServerUrlDialog;
import com.tencent.qcloud.tuikit.tuicontact.minimalistui.widget.FriendProfileLayout;
import com.tencent.qcloud.tuikit.tuiconversation.newui.pages.TUIConversationNewUIFragmentContainer;

import sequences.SecureStorage;

import g3.EncodingException;

import i3.EncoderConfig;
import i3.JsonEncoderContext;

import app.quicklogin.MetricsBuilder;

import app.crash.DependencyContainer;
import app.crash.HttpResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import k1.UploadBackend;

import l1.LogRequest;
import l1.LogResponse;

import l3.ControllerListener;
import l3.DefaultController;

import m1.EventContext;

import p1.ClientMetrics;
import p1.DropReason;

import app.chat.CallbackAdapter;

import s1.Uploader;

import t1.EventStore;

import app.callback2.ResultSink;

import app.arraypool.RequestSpec;

import u1.ActivityResultRouter;

import app.callback3.AgentPublisher;

import server.select.SelectionCallback;
import server.select.Outcome;

import app.dispatch2.CompleteListener;
import app.dispatch2.PendingTask;
import app.dispatch2.SuccessListener;

import app.config2.AppHandle;

/**
 * Shared callback object; {@code id} selects which behaviour a call performs on {@code target}.
 */
public final class MultiPurposeCallback implements InputConnectionCompat.OnCommitContentListener, DetailClickListener, CompleteListener, SuccessListener, NetworkUtils.NetworkUtilCallback, PopupInputCard.OnClickListener, TabLayoutMediator.TabConfigurationStrategy, WSwitch.OnCheckedChangeListener, SelectionActivity.OnResultReturnListener, ActivityResultRouter, SelectionCallback {
    /**
     * Picks the branch: onComplete uses 3, 4 or anything else; createComponent uses 1 or anything
     * else; execute uses 15, 16, 17 or anything else.
     */
    public final int id;
    /**
     * Its runtime type must match what the called method casts it to; the object is never checked
     * before the cast.
     */
    public final Object target;

    public MultiPurposeCallback(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void getDelayDone(long currentTime) {
        // Forwards the measured delay to the dialog's static handler, with the dialog as the first
        // argument.
        ServerUrlDialog.onDelayResult((ServerUrlDialog) this.target, currentTime);
    }

    @Override
    public void onCheckedChanged(WSwitch buttonView, boolean isChecked) {
        // Only react to changes made by the user, not programmatic ones
        if (!((NewOtherSettingActivity) this.target).switchRow.getSwitchView().isPressed()) {
            return;
        }
        // Hawk persists the switch state under a key produced by StringUnscrambler.decode; intern
        // returns the canonical instance of that key string.
        Hawk.put(StringUnscrambler.decode("")
                .intern(), isChecked);
    }

    @Override
    public void onClick(String mSlogan) {
        // Hands the entered slogan to the profile layout's static handler, in the same way
        // getDelayDone hands on the delay.
        FriendProfileLayout.onSloganInput((FriendProfileLayout) this.target, mSlogan);
    }

    @Override
    public void onComplete(PendingTask task) {
        // Id 3 passes the target Intent to WakeLockHolder.b, id 4 calls c(null) on the bind
        // request's task, and any other id cancels the target ScheduledFuture with false, which
        // lets a run already in progress finish.
        switch (this.id) {
            case 3:
                WakeLockHolder.b((Intent) this.target);
                return;
            case 4:
                ((ServiceBindRequest) this.target).task.c(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab t, int i) {
        // Delegates tab setup to the container's static method, passing the tab and its position
        // unchanged.
        TUIConversationNewUIFragmentContainer.configureTab((TUIConversationNewUIFragmentContainer) this.target, t, i);
    }

    @Override
    public void onReturn(Object object) {
        // The returned object must be an Integer; it becomes the activity's selected index, for
        // example 2, and levelValues.get(2) then supplies the allow type.
        PrivacySettingActivity activity = (PrivacySettingActivity) this.target;
        activity.selectedIndex = (Integer) object;
        // A fresh V2TIMUserFullInfo has only the allow type set before it is sent, and the outcome
        // is reported to a CallbackAdapter of kind 27 that holds the activity.
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setAllowType((Integer) activity.levelValues.get(activity.selectedIndex));
        V2TIMManager.getInstance().setSelfInfo(info, new CallbackAdapter(activity, 27));
    }

    /**
     * Hands a newly created Outcome to the target sink each time the selection finishes.
     */
    @Override
    public void onResult() {
        ((ResultSink) this.target).accept(Outcome.create());
    }

    @Override
    public void onSuccess(Object obj) {
        // The success value must be a TopicSubscriber; the target supplies the messaging instance
        // whose e.a() gates the work.
        FirebaseMessaging messaging = (FirebaseMessaging) this.target;
        TopicSubscriber subscriber = (TopicSubscriber) obj;
        // Goes on only when messaging.e.a() is true and the subscriber's store returns a non-null
        // value from a(); otherwise nothing happens.
        if (messaging.e.a() && subscriber.store.a() != null) {
            boolean running;
            // syncScheduled is read while holding the subscriber's monitor, so a value written by
            // another thread under the same lock is seen here.
            synchronized (subscriber) {
                running = subscriber.syncScheduled;
            }
            if (!running) {
                // Runs only when no sync is scheduled yet; f is called with 0.
                subscriber.f(0L);
                return;
            }
        }
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        // Hands the committed content to the view as a receive-content payload (API 31).
        if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                return false;
            }
        }
        // Wraps the content URI in a one-item ClipData under the input content's description, so
        // the view receives it the same way as other received content.
        ClipData clip = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));
        ContentInfo payload = new ContentInfo.Builder(clip, ContentInfo.SOURCE_INPUT_METHOD)
                .setLinkUri(inputContentInfo.getLinkUri()).setExtras(opts).build();
        // performReceiveContent returns the part the view did not consume; only a null result,
        // meaning all of it was consumed, yields true.
        return ((View) this.target).performReceiveContent(payload) == null;
    }

    @Override
    public Object createComponent(DependencyContainer container) {
        // Id 1 returns the stored target itself as the component; any other id treats the target
        // as the qualifier of the executor to inject.
        switch (this.id) {
            case 1:
                return this.target;
            default: {
                // The controller gets its Context, the AppHandle's key, every ControllerListener
                // provider, the AgentPublisher provider and the executor qualified by this key,
                // all from the container.
                QualifiedKey executorKey = (QualifiedKey) this.target;
                return new DefaultController((Context) container.get(Context.class), ((AppHandle) container.get(AppHandle.class)).getKey(),
                        container.providersOf(QualifiedKey.of(ControllerListener.class)), container.getProvider(AgentPublisher.class), (Executor) container.getQualified(executorKey));
            }
        }
    }

    /**
     * The target must be an UploadBackend, which supplies the read timeout and the encoder; the
     * request supplies the URL, the LogRequest body and an optional header value.
     */
    public HttpResponse sendRequest(RequestSpec request) throws IOException {
        UploadBackend backend = (UploadBackend) this.target;
        URL url = (URL) request.url;
        String logTag = StringUnscrambler.decode("")
                .intern();
        String tag = SecureStorage.logTag(logTag);
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format(StringUnscrambler.decode("")
                    .intern(), url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30000 ms (30 s), while the read timeout comes from the
        // backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeoutMillis);
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so a 301, 302 or 307 status reaches the branch
        // below, which returns the new URL instead of a parsed body.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(StringUnscrambler.decode("").intern());
        connection.setRequestProperty(StringUnscrambler.decode("")
                .intern(), StringUnscrambler.decode("")
                .intern());
        // The compression and payload header names are kept in locals because the reply's values
        // under the same names are logged, and the compression one is compared, after the response
        // arrives.
        String compressionHeader = StringUnscrambler.decode("")
                .intern();
        String compressionValue = StringUnscrambler.decode("").intern();
        connection.setRequestProperty(compressionHeader, compressionValue);
        String payloadValue = StringUnscrambler.decode("")
                .intern();
        String payloadHeader = StringUnscrambler.decode("")
                .intern();
        connection.setRequestProperty(payloadHeader, payloadValue);
        connection.setRequestProperty(StringUnscrambler.decode("")
                .intern(), compressionValue);
        String d = (String) request.headerValue;
        // The extra header is added only when the request carries a value for it.
        if (d != null) {
            connection.setRequestProperty(StringUnscrambler.decode("")
                    .intern(), d);
        }
        // Resources close in reverse order, so the gzip stream closes first and writes its trailer
        // before the underlying connection stream is closed.
        try (OutputStream output = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(output)) {
            EncoderHolder holder = backend.encoder;
            LogRequest body = (LogRequest) request.body;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            EncoderConfig config = (EncoderConfig) holder.config;
            // Encodes the body as JSON with the encoder config's object encoders, value encoders,
            // fallback encoder and null-handling flag.
            JsonEncoderContext context = new JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            context.add(body);
            context.finish();
            // The BufferedWriter itself is never closed, so without this flush its buffered
            // characters would never reach the gzip stream.
            context.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            SecureStorage.logError(logTag, StringUnscrambler.decode("")
                    .intern(), e);
            return new HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            SecureStorage.logError(logTag, StringUnscrambler.decode("")
                    .intern(), e);
            return new HttpResponse(400, null, 0L);
        }
        // From here on an IOException, for example one thrown by getResponseCode, reaches the
        // caller instead of becoming a status.
        int responseCode = connection.getResponseCode();
        String statusTag = SecureStorage.logTag(logTag);
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format(StringUnscrambler.decode("")
                    .intern(), responseCode));
        }
        // Logs the reply's values under the same payload and compression header names that the
        // request set.
        SecureStorage.logDebug(logTag, StringUnscrambler.decode("")
                .intern(), connection.getHeaderField(payloadHeader));
        SecureStorage.logDebug(logTag, StringUnscrambler.decode("")
                .intern(), connection.getHeaderField(compressionHeader));
        // Example: 200 parses the body for a delay, 404 returns (404, null, 0), and 302 goes to
        // the redirect branch after the if.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new HttpResponse(responseCode, null, 0L);
            }
            try (InputStream input = connection.getInputStream();
                 InputStream stream = compressionValue.equals(connection.getHeaderField(compressionHeader))
                         ? new GZIPInputStream(input) : input) {
                // Only the delay in milliseconds is kept from the parsed LogResponse, and it goes
                // into the third field of the result.
                long delayMillis = LogResponse.parse(new BufferedReader(new InputStreamReader(stream))).delayMillis;
                return new HttpResponse(responseCode, null, delayMillis);
            }
        }
        // The redirect target is read from a response header and returned as a URL alongside the
        // status, with zero delay.
        String headerField = connection.getHeaderField(StringUnscrambler.decode("")
                .intern());
        return new HttpResponse(responseCode, new URL(headerField), 0L);
    }

    @Override
    public Object execute() {
        // Each branch opens a transaction and marks it successful only after its work returns;
        // endTransaction in finally rolls the work back if anything threw.
        switch (this.id) {
            case 15: {
                // Id 15 reads the client metrics: an empty MetricsBuilder and map are handed to a
                // QuickLoginAndMetricsCallback of kind 6 that maps the query's cursor.
                EventStore store = (EventStore) this.target;
                MetricsBuilder builder = new MetricsBuilder();
                builder.timeWindow = null;
                builder.sources = new ArrayList<>();
                builder.storage = null;
                builder.label = "";
                HashMap map = new HashMap<>();
                String query = StringUnscrambler.decode("")
                        .intern();
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                ClientMetrics metrics;
                try {
                    metrics = (ClientMetrics) EventStore.mapCursor(database.rawQuery(query, new String[0]),
                            new com.google.firebase.messaging.QuickLoginAndMetricsCallback(store, map, 6, builder));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return metrics;
            }
            case 16: {
                EventStore store = (EventStore) this.target;
                // The cutoff is the current time minus the retention period; for example, a time
                // of 90,000,000 and a retention of 86,400,000 give 3,600,000.
                long cutoff = store.clock.getTime() - store.config.retentionMillis;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                int delete;
                try {
                    String query = StringUnscrambler.decode("")
                            .intern();
                    // The same argument array feeds both the query and the delete, so the rows
                    // counted as dropped and the rows removed use one cutoff.
                    String[] args = {String.valueOf(cutoff)};
                    Cursor cursor = database.rawQuery(query, args);
                    try {
                        // Each row gives a count in column 0 and a string in column 1, recorded as
                        // an EXPIRED drop before the rows are deleted; the cursor is closed even
                        // if recording throws.
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String string = cursor.getString(1);
                            store.recordDrop(count, DropReason.EXPIRED, string);
                        }
                    } finally {
                        cursor.close();
                    }
                    // The number of deleted rows is the result, returned boxed as an Integer.
                    delete = database.delete(StringUnscrambler.decode("").intern(),
                            StringUnscrambler.decode("")
                            .intern(), args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return delete;
            }
            case 17: {
                // Id 17 takes the event store from the target Uploader and runs two statements in
                // one transaction; the second one's SQL ends with the current clock time.
                EventStore store = (EventStore) ((Uploader) this.target).eventStore;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    database.compileStatement(StringUnscrambler.decode("")
                            .intern()).execute();
                    database.compileStatement(new StringBuilder(StringUnscrambler.decode("")
                            .intern()).append(store.clock.getTime()).toString()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                // The default branch reads EventContext rows through ResultMapper(16) from the
                // EventStore in the target's b field.
                t_2 holder = (t_2) this.target;
                SQLiteDatabase database = ((EventStore) holder.b).getDatabase();
                database.beginTransaction();
                List list;
                try {
                    list = (List) EventStore.mapCursor(database.rawQuery(StringUnscrambler.decode("")
                            .intern(), new String[0]), new ResultMapper(16));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Scheduling with 1 and false on the RequestSpec in field c happens after the
                // transaction has ended, so the database is no longer in a transaction while jobs
                // are booked.
                for (EventContext context : (List<EventContext>) list) {
                    ((RequestSpec) holder.c).schedule(context, 1, false);
                }
                return null;
            }
        }
    }
}
