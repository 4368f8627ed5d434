/*
 * Manages one API client connection on the manager's handler thread. Operations are queued, run at
 * once when the client is connected and has the features they need, and are otherwise held until a
 * connect attempt succeeds or fails. The constructor builds a GmsClient with this object as both
 * its connection and its failure callback. Connect, suspend and failure outcomes then flow through
 * handleConnected, handleConnectionSuspended and handleFailure. These drain the queue, post
 * delayed handler messages (codes 9, 11, 12, 15, 16 and 19) keyed by clientKey or a FeatureKey, or
 * fail queued operations with a Status. Several entry points assert that they run on the handler
 * thread, and the binder callbacks hop onto it first.
 */
package app.task2;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import apkmanager.stringen.v1.StringUnscrambler;

import app.arraypool.MultiCallback;
import app.auth.AuthOptions;
import app.auth.Preconditions;
import app.callback.CallbackDispatcher;
import app.command.StringUtil;
import app.dispatch2.TaskCompletionSource;
import app.payment.PayTask2;
import app.util5.ServiceHelper;

import api.errors.ApiClient;
import api.errors.ConnectionCallbacks;
import api.errors.ConnectionFailedListener;
import api.errors.FeatureNotSupportedException;

import app.availability.PlayServicesAvailability;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

import com.google.firebase.messaging.t_2;

import telemetry.ClientParams;
import telemetry.ClientFactory;
import telemetry.GmsClient;

import signin.DefaultOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public final class ApiClientManager2 implements ConnectionCallbacks, ConnectionFailedListener {
    public final ApiClient client;
    public final ClientKey clientKey;
    /**
     * Set on suspension, or by handleFailure on result code 18. While true, handleConnected
     * cancels the pending messages 9 and 11, and handleFailure posts a 5 s message 9 instead of
     * failing every operation.
     */
    public boolean retryScheduled;
    /**
     * FeatureKeys that already have a delayed message 15 pending. Membership decides whether
     * tryExecute only resets that timer or starts a new retry with messages 15 and 16 and a
     * resolution request.
     */
    public final ArrayList retryKeys;
    /**
     * Operations waiting to run, in arrival order. An operation leaves only when tryExecute
     * reports it done or when failOperations fails it.
     */
    public final LinkedList queue;
    public final HashSet waitingSet;
    /**
     * Keys are read as DomainConfig in clearAll, and each one causes a ServiceManager operation to
     * be enqueued on shutdown.
     */
    public final HashMap pendingMap;
    /**
     * Failure remembered by handleFailure when no operation was waiting. enqueue replays it
     * instead of reconnecting if its code is nonzero and its c field is set. It is reset to null
     * on connect, on suspension and at the start of handleFailure.
     */
    public ConnectionResult lastResult;
    /**
     * Copied from clientParams.id and passed to manager.startResolution with every resolution
     * request.
     */
    public final int retryCount;
    /**
     * Given to each operation's collect call. It is told of a suspension with
     * notifyListeners(true, ...) and of shutdown with notifyListeners(false, ...).
     */
    public final ServiceHelper resultCache;
    public final ApiClientManager manager;

    public ApiClientManager2(ApiClientManager manager, ClientParams clientParams) {
        this.manager = manager;
        this.queue = new LinkedList();
        this.waitingSet = new HashSet();
        this.pendingMap = new HashMap();
        this.retryKeys = new ArrayList();
        this.lastResult = null;
        Looper looper = manager.handler.getLooper();

        Context context = clientParams.context;
        // Collects the context's class and package names with an empty item set. Only the class
        // name and the item set are copied into the client settings below.
        MultiCallback callback = new MultiCallback(4);
        Set set = Collections.emptySet();
        if (callback.items == null) {
            callback.items = new ArraySet();
        }
        ((ArraySet) callback.items).addAll(set);
        callback.className = context.getClass().getName();
        callback.packageName = context.getPackageName();

        ArraySet set2 = (ArraySet) callback.items;
        String s = (String) callback.className;
        DefaultOptions defaultOptions = DefaultOptions.DEFAULT;
        t_2 settings = new t_2();
        Set set3 = set2 == null ? Collections.emptySet() : Collections.unmodifiableSet(set2);
        Map map = Collections.emptyMap();
        settings.c = map;
        settings.a = s;
        settings.d = defaultOptions;
        HashSet set4 = new HashSet(set3);
        // The map was just set to the empty map, so this branch cannot run.
        Iterator it = map.values().iterator();
        if (it.hasNext()) {
            it.next().getClass();
            throw new ClassCastException();
        }
        settings.b = Collections.unmodifiableSet(set4);

        ClientFactory clientFactory = (ClientFactory) clientParams.api.factory;
        Preconditions.checkNotNull(clientFactory);
        AuthOptions authOptions = clientParams.options;
        clientFactory.getClass();
        // Passing this twice registers the manager as both connection and failure listener, which
        // is what drives onConnected, onConnectionSuspended and onConnectionFailed.
        GmsClient gmsClient = new GmsClient(context, looper, settings, authOptions, this, this);
        String str = clientParams.tag;
        // The tag is applied only when one was supplied, so the client keeps its own default
        // otherwise.
        if (str != null) {
            ((com.google.android.gms.common.internal.a_2) gmsClient).r = str;
        }
        this.client = gmsClient;
        this.clientKey = clientParams.key;
        this.resultCache = new ServiceHelper(6);
        this.retryCount = clientParams.id;
    }

    /**
     * Called with the outcome of every connect, failure and shutdown. When it returns normally,
     * waitingSet is empty.
     */
    public final void clearPending(ConnectionResult status) {
        Iterator it = this.waitingSet.iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (Preconditions.areEqual(status, ConnectionResult.e)) {
                this.client.getEndpointPackageName();
            }
            throw null;
        }
        this.waitingSet.clear();
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        handleFailure(result, (RuntimeException) null);
    }

    /**
     * Passing false for the filter fails and removes every queued operation, whatever its type.
     */
    public final void failAllWith(Status status) {
        Preconditions.checkHandlerThread(this.manager.handler);
        failOperations((Status) status, (Exception) null, false);
    }

    /**
     * Exactly one of status and exc must be non-null. For example, (status, null) is accepted,
     * while (null, null) or both set throws IllegalArgumentException. With flag true, only
     * operations of type 2 are failed and removed, and the rest stay queued. Iterator.remove
     * allows removal during the walk without a ConcurrentModificationException.
     */
    public final void failOperations(Status status, Exception exc, boolean flag) {
        Preconditions.checkHandlerThread(this.manager.handler);
        boolean noStatus = status == null;
        if (noStatus == (exc == null))
            throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern());
        LinkedList linkedList = this.queue;
        Iterator it = linkedList.iterator();
        while (it.hasNext()) {
            ApiOperation operation = (ApiOperation) it.next();
            if ((!flag) || operation.type == 2) {
                if (status != null) {
                    operation.failWith(status);
                } else {
                    operation.failWithException(exc);
                }
                it.remove();
            }
        }
    }

    public final void processQueue() {
        // Iterates a copy because queue.remove runs inside the loop.
        ArrayList arrayList = new ArrayList(this.queue);
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ApiOperation apiOperation = (ApiOperation) arrayList.get(i);
            // If the connection drops partway, for example through a DeadObjectException in
            // tryExecute, the remaining operations stay queued for the next connect.
            if (!client.isConnected()) {
                return;
            }
            if (tryExecute(apiOperation)) {
                queue.remove(apiOperation);
            }
        }
    }

    /**
     * The order matters. The remembered failure is dropped first, then the waiting set is settled
     * as a success, and the pending retry messages are cancelled. Only then is the queue drained
     * and the idle refresh timer restarted.
     */
    public final void handleConnected() {
        ApiClientManager manager = this.manager;
        Preconditions.checkHandlerThread(manager.handler);
        lastResult = null;
        clearPending(ConnectionResult.e);
        Handler handler = manager.handler;
        ClientKey clientKey = this.clientKey;
        if (this.retryScheduled) {
            handler.removeMessages(11, clientKey);
            handler.removeMessages(9, clientKey);
            this.retryScheduled = false;
        }
        Iterator it = this.pendingMap.values().iterator();
        if (it.hasNext()) {
            it.next().getClass();
            throw new ClassCastException();
        }


        processQueue();
        scheduleRefresh();

    }

    /**
     * Builds a status 20 whose reason grows with cause-specific text for causes 1 and 3 and, when
     * present, with the client's last disconnect message.
     */
    public final void handleConnectionSuspended(int cause) {
        ApiClientManager manager = this.manager;
        Handler handler = manager.handler;
        Preconditions.checkHandlerThread(manager.handler);
        lastResult = null;
        retryScheduled = true;

        String disconnectMessage = client.getLastDisconnectMessage();
        ServiceHelper serviceHelper = this.resultCache;
        serviceHelper.getClass();
        StringBuilder reason = new StringBuilder(StringUnscrambler._se_v1("").intern());

        if (cause == 1) {
            reason.append(StringUnscrambler._se_v1("").intern());
        } else if (cause == 3) {
            reason.append(StringUnscrambler._se_v1("").intern());
        }
        if (disconnectMessage != null) {
            reason.append(StringUnscrambler._se_v1("")
                    .intern());
            reason.append(disconnectMessage);
        }

        Status status = new Status(20, reason.toString());

        serviceHelper.notifyListeners(true, (Status) status);

        ClientKey clientKey = this.clientKey;
        // Posts a reconnect message 9 after 5 s and message 11 after 120 s. handleConnected
        // cancels both if the connection returns first.
        handler.sendMessageDelayed(Message.obtain(handler, 9, clientKey), 5000L);
        handler.sendMessageDelayed(Message.obtain(handler, 11, clientKey), 120000L);

        ServiceHelper serviceHelper2 = manager.clientMappings;
        ((SparseIntArray) serviceHelper2.primary).clear();

        Iterator it = this.pendingMap.values().iterator();
        if (it.hasNext()) {
            it.next().getClass();
            throw new ClassCastException();
        }
    }

    /**
     * Removing the pending message 12 first keeps only one outstanding. Each connect and each
     * successful enqueue thus pushes the refresh back by manager.timeoutMillis.
     */
    public final void scheduleRefresh() {
        ApiClientManager manager = this.manager;
        Handler handler = manager.handler;
        ClientKey clientKey = this.clientKey;
        handler.removeMessages(12, clientKey);
        handler.sendMessageDelayed(handler.obtainMessage(12, clientKey), manager.timeoutMillis);
    }

    /**
     * Returns true when the operation is finished and must leave the queue: it ran, hit a dead
     * binder, or was failed with FeatureNotSupportedException. Returns false when it must stay
     * queued while a feature retry is pending.
     */
    public final boolean tryExecute(ApiOperation apiOperation) {
        String string = StringUnscrambler._se_v1("").intern();
        if (apiOperation == null) {
            ServiceHelper serviceHelper = this.resultCache;
            ApiClient apiClient = this.client;
            apiOperation.collect(serviceHelper, apiClient.requiresSignIn());
            try {
                apiOperation.execute(this);
                return true;
            } catch (DeadObjectException unused) {
                // A dead binder is handled as suspension cause 1 followed by a disconnect. True is
                // still returned, so the operation is not retried from the queue.
                onConnectionSuspended(1);
                apiClient.disconnect(string);
                return true;
            }
        }
        Feature[] requiredFeatures = apiOperation.getRequiredFeatures(this);
        Feature feature = null;
        if (requiredFeatures != null && requiredFeatures.length != 0) {
            Feature[] availableFeatures = this.client.getAvailableFeatures();
            if (availableFeatures == null) {
                availableFeatures = new Feature[0];
            }
            // Maps each available feature name to its version so that each required feature needs
            // one lookup. For example, required version 3 against available version 2 selects that
            // feature as missing.
            ArrayMap arrayMap = new ArrayMap(availableFeatures.length);
            for (Feature feature2 : availableFeatures) {
                arrayMap.put(feature2.a, Long.valueOf(feature2.a()));
            }
            // first required feature that is missing or too old
            for (Feature feature3 : requiredFeatures) {
                Long l = (Long) arrayMap.get(feature3.a);
                if (l == null || l.longValue() < feature3.a()) {
                    feature = feature3;
                    break;
                }
            }
        }
        if (feature == null) {
            ServiceHelper serviceHelper2 = this.resultCache;
            ApiClient apiClient2 = this.client;
            apiOperation.collect(serviceHelper2, apiClient2.requiresSignIn());
            try {
                apiOperation.execute(this);
                return true;
            } catch (DeadObjectException unused2) {
                onConnectionSuspended(1);
                apiClient2.disconnect(string);
                return true;
            }
        }
        Class<?> clazz = this.client.getClass();
        String name = feature.a;
        long a = feature.a();
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(clazz.getName()).length() + 77 + String.valueOf(name).length());
        StringUtil.appendFields(stringBuilder, clazz.getName(), StringUnscrambler._se_v1("").intern(), name, StringUnscrambler._se_v1("").intern());
        stringBuilder.append(a).append(StringUnscrambler._se_v1("").intern());

        String string2 = StringUnscrambler._se_v1("").intern();
        Log.w(string2, stringBuilder.toString());
        // Fails the operation at once when the manager reports the API unavailable or the
        // operation says it cannot run without the feature.
        if (!this.manager.apiAvailable || !apiOperation.canRun(this)) {
            apiOperation.failWithException(new FeatureNotSupportedException(feature));
            return true;
        }

        FeatureKey featureKey = new FeatureKey(this.clientKey, feature);
        int indexOf = this.retryKeys.indexOf(featureKey);
        // For a key already waiting, only its 5 s message 15 is restarted. A new key also gets a
        // 120 s message 16 and one resolution request built from ConnectionResult code 2.
        if (indexOf >= 0) {
            FeatureKey featureKey2 = (FeatureKey) this.retryKeys.get(indexOf);
            this.manager.handler.removeMessages(15, featureKey2);
            ApiClientManager apiClientManager = this.manager;
            apiClientManager.handler.sendMessageDelayed(Message.obtain(apiClientManager.handler, 15, featureKey2), 5000L);
        } else {
            this.retryKeys.add(featureKey);
            ApiClientManager apiClientManager2 = this.manager;
            apiClientManager2.handler.sendMessageDelayed(Message.obtain(apiClientManager2.handler, 15, featureKey), 5000L);
            ApiClientManager apiClientManager3 = this.manager;
            apiClientManager3.handler.sendMessageDelayed(Message.obtain(apiClientManager3.handler, 16, featureKey), 120000L);
            ConnectionResult connectionResult = new ConnectionResult(2, null);
            if (!isSilenced(connectionResult)) {
                this.manager.startResolution(connectionResult, this.retryCount);
            }
        }
        return false;
    }

    /**
     * Takes and releases the shared instance lock and always returns false. Callers therefore
     * never skip a resolution because of this check.
     */
    public final boolean isSilenced(ConnectionResult status) {
        synchronized (ApiClientManager.instanceLock) {
        }
        return false;
    }

    public final void startConnect() {
        ApiClientManager manager = this.manager;
        Preconditions.checkHandlerThread(manager.handler);
        ApiClient apiClient = this.client;
        // Returns without doing anything while a connection is up or in progress, so repeated
        // enqueues do not start parallel connects.
        if (apiClient.isConnected() || apiClient.isConnecting()) {
            return;
        }
        try {
            ServiceHelper serviceHelper = manager.clientMappings;
            Context context = manager.context;
            SparseIntArray sparseIntArray = (SparseIntArray) serviceHelper.primary;
            Preconditions.checkNotNull(context);
            int minVersion = apiClient.getMinApkVersion();
            // Availability codes are cached per minimum APK version. An exact hit is used
            // directly. Otherwise a cached 0 for any higher version counts as success. Only then
            // is the real check made. For example, cache {21: 0} with a minimum of 20 yields 0 and
            // stores {20: 0} without checking.
            int resultCode = ((SparseIntArray) serviceHelper.primary).get(minVersion, -1);
            if (resultCode == -1) {
                // a cached success for a higher version also counts
                int i = 0;
                while (true) {
                    if (i >= sparseIntArray.size()) {
                        resultCode = -1;
                        break;
                    }
                    int keyAt = sparseIntArray.keyAt(i);
                    if (keyAt > minVersion && sparseIntArray.get(keyAt) == 0) {
                        resultCode = 0;
                        break;
                    }
                    i++;
                }
                if (resultCode == -1) resultCode = ((PlayServicesAvailability) serviceHelper.secondary).checkAvailability(context, minVersion);
                sparseIntArray.put(minVersion, resultCode);
            }
             // Any nonzero code is logged and fed to handleFailure as a ConnectionResult with no
             // resolution, and no connect is attempted.
             if (resultCode != 0) {
                ConnectionResult connectionResult2 = new ConnectionResult(resultCode, null);
                String string = StringUnscrambler._se_v1("").intern();
                String format = apiClient.getClass().getName();
                String valueOf = String.valueOf(connectionResult2);
                StringBuilder stringBuilder = new StringBuilder(format.length() + 35 + valueOf.length());
                stringBuilder.append(StringUnscrambler._se_v1("")
                                .intern()).append(format).append(StringUnscrambler._se_v1("")
                                .intern())
                        .append(valueOf);
                Log.w(string, stringBuilder.toString());
                handleFailure(connectionResult2, (RuntimeException) null);
                return;
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from the availability check becomes failure code 10.
            handleFailure(new ConnectionResult(10), e);
            return;
        }
        // The connect callback carries the manager, the client and its key, and starts with no
        // listener or connection and with paying false.
        PayTask2 payTask2 = new PayTask2();
        payTask2.callback = manager;
        payTask2.listener = null;
        payTask2.connection = null;
        payTask2.paying = false;
        payTask2.activity = apiClient;
        payTask2.service = this.clientKey;
        if (apiClient.requiresSignIn()) {
            Preconditions.checkNotNull(null);
            throw null;
        }
        try {
            apiClient.connect(payTask2);
        } catch (SecurityException e) {
            // A SecurityException thrown by connect is also reported as code 10 instead of
            // propagating.
            handleFailure(new ConnectionResult(10), e);
        }
    }

    public final void enqueue(ApiOperation apiOperation) {
        Preconditions.checkHandlerThread(this.manager.handler);
        boolean isConnected = this.client.isConnected();
        LinkedList linkedList = this.queue;
        // When connected, the operation runs at once. Success restarts the refresh timer, and a
        // pending feature retry leaves the operation queued.
        if (isConnected) {
            if (tryExecute(apiOperation)) {
                scheduleRefresh();
                return;
            } else {
                linkedList.add(apiOperation);
                return;
            }
        }
        linkedList.add(apiOperation);
        ConnectionResult lastResult = this.lastResult;
        // A stored failure that has a nonzero code and a c value is replayed to fail the new
        // operation instead of starting another connect.
        if (lastResult != null && lastResult.b != 0 && lastResult.c != null) {
            handleFailure(lastResult, (RuntimeException) null);
        } else {
            startConnect();
        }
    }

    public final void handleFailure(ConnectionResult result, RuntimeException exception) {
        Status statusCanceled;
        ApiClientManager manager = this.manager;
        Preconditions.checkHandlerThread(manager.handler);
        Preconditions.checkHandlerThread(manager.handler);
        // Drops the remembered failure and the cached availability codes before deciding anything,
        // so a later connect rechecks from scratch.
        lastResult = null;

        ((SparseIntArray) manager.clientMappings.primary).clear();

        clearPending(result);

        // For a GmsClient, every code except 24 pauses telemetry on the manager and posts message
        // 19 after 300000 ms, which is five minutes.
        if (this.client instanceof GmsClient && result.b != 24) {
            manager.telemetryPaused = true;
            Handler handler = manager.handler;
            handler.sendMessageDelayed(handler.obtainMessage(19), 300000L);
        }

        // Code 4 fails every queued operation with the manager's internal error status.
        if (result.b == 4) {
            failAllWith(ApiClientManager.internalErrorStatus);
        } else {
            // With nothing queued, the failure is only stored, and enqueue replays or clears it
            // later.
            if (queue.isEmpty()) {
                lastResult = result;
                return;
            }

            if (exception != null) {
                Preconditions.checkHandlerThread(this.manager.handler);
                failOperations(null, exception, false);
                return;
            }

            if (!this.manager.apiAvailable) {
                statusCanceled = ApiClientManager.createStatusFromError(this.clientKey, result);
                failAllWith(statusCanceled);

            } else {
                // Only operations of type 2 are failed here. The rest remain queued if a
                // resolution is started or a retry is scheduled, and are failed below otherwise.
                Status status = ApiClientManager.createStatusFromError(this.clientKey, result);
                failOperations(status, null, true);
                if (queue.isEmpty() || isSilenced(result) || manager.startResolution(result, retryCount)) {
                    return;
                }

                // Code 18 always leads to a 5 s reconnect message 9 rather than failing the queue.
                if (result.b == 18)
                    retryScheduled = true;
                if (retryScheduled) {
                    manager.handler.sendMessageDelayed(Message.obtain(manager.handler, 9, clientKey), 5000L);
                    return;
                }

                statusCanceled = ApiClientManager.createStatusFromError(clientKey, result);
                failAllWith(statusCanceled);
            }
        }
    }

    /**
     * Fails all queued operations as canceled and notifies resultCache. It then enqueues a
     * ServiceManager operation for each pendingMap key, settles waiting entries with code 4, and
     * clears the client's callbacks if it is still connected.
     */
    public final void clearAll() {
        Preconditions.checkHandlerThread(this.manager.handler);
        Status status = ApiClientManager.canceledStatus;
        failAllWith(status);
        ServiceHelper serviceHelper = this.resultCache;
        serviceHelper.notifyListeners(false, status);
        Object[] array = this.pendingMap.keySet().toArray(new DomainConfig[0]);
        int length = array.length;
        int i = 0;
        while (i < length) {
            DomainConfig instantApp = (DomainConfig) array[i];
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            enqueue(new ServiceManager(taskCompletionSource));
            i++;
        }
        clearPending(new ConnectionResult(4));
        if (this.client.isConnected()) {
            this.client.clearCallbacks(new CallbackDispatcher(this, 6));
        }
    }

    @Override
    public final void onConnected() {
        Handler handler = this.manager.handler;
        // Runs directly on the handler's looper, and otherwise posts a DispatchTask, so connection
        // state is only changed on that one thread.
        if (Looper.myLooper() == handler.getLooper()) {
            handleConnected();
        } else {
            handler.post(new DispatchTask(this, 0));
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        Handler handler = this.manager.handler;
        if (Looper.myLooper() == handler.getLooper()) {
            handleConnectionSuspended(cause);
        } else {
            // The cause is carried in the posted TaskRunnable so that handleConnectionSuspended
            // sees the same value.
            handler.post(new TaskRunnable(this, cause));
        }
    }
}
