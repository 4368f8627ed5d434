/*
 * Runs one process-wide manager that keeps one connection wrapper per client key and does nearly
 * all of its work on a dedicated handler thread. Callers either call getOrCreateClient and
 * reportError directly or post numbered messages. handleMessage then dispatches on message.what to
 * connect clients, queue work, fail pending calls, run retry and idle timeouts, drop work that
 * needs an unavailable feature, and batch telemetry. A failed connection first tries
 * startResolution to show a notification the user can act on; if none is shown, message 5 fails
 * every pending call on the matching connection. clientMap, removedKeys, timeoutMillis,
 * pendingTelemetry and generationCounter are shared between these paths, and most cases check that
 * they run on the manager's own handler looper.
 */
package app.task2;

import app.auth.Preconditions;

import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseIntArray;

import androidx.collection.ArraySet;

import apkmanager.stringen.v1.StringUnscrambler;

import api.errors.ApiClient;
import api.ApiSettings;
import api.errors.FeatureNotSupportedException;
import app.availability.ApiErrorHandler;
import app.availability.Flags;
import app.availability.PlayServicesAvailability;
import app.auth.AuthComponents;
import app.auth.ConnectionSupervisor;
import intents.IntentFlags;
import app.click.MessageHandler;
import app.packages.CryptoHelper;
import platform.FeatureChecks;
import telemetry.TelemetryLogger;
import app.util5.ServiceHelper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApiClientManager implements Handler.Callback {

    /**
     * Status code 4 is given to queued records in messages 4, 8 and 13 when their generation no
     * longer matches generationCounter.
     */
    public static final Status canceledStatus = new Status(4, StringUnscrambler._se_v1("").intern());
    public static final Status internalErrorStatus = new Status(4, StringUnscrambler._se_v1("").intern());
    public final Context context;
    public final MessageHandler handler;
    public TelemetryLogger telemetryLogger;
    /**
     * Delay before a message 12 idle check, in milliseconds; it starts at 10 s, and messages 1 and
     * 6 can change it to 300000 (5 minutes).
     */
    public long timeoutMillis = 10000L;
    /**
     * Compared with each CrashCandidate's generation in messages 4, 8 and 13; a mismatch for a
     * client that needs a service connection cancels that candidate's records.
     */
    public final AtomicInteger generationCounter = new AtomicInteger(0);
    /**
     * Telemetry batch that message 17 logs or drops, and clears in both cases.
     */
    public TelemetryData pendingTelemetry;
    /**
     * While true, a pending batch whose a field is zero or less is discarded instead of logged;
     * message 19 sets it back to false.
     */
    public boolean telemetryPaused = false;
    public static final Object instanceLock = new Object();
    public static ApiClientManager instance;
    public final AtomicInteger sessionCounter;
    /**
     * Maps each ClientKey to its ApiClientManager2 wrapper, with initial capacity 5 and
     * concurrency level 1.
     */
    public final ConcurrentHashMap clientMap;
    /**
     * Its primary map is read as a SparseIntArray during telemetry flushes; a value other than -1
     * or 0 there causes the batch to be dropped.
     */
    public final ServiceHelper clientMappings;
    public final ArraySet clientSet = new ArraySet();
    public final ApiErrorHandler availability;
    /**
     * Volatile, so a value written during construction is visible to other threads; it becomes
     * false when the cached system feature check is true.
     */
    public volatile boolean apiAvailable = true;
    /**
     * Keys of clients that need a service connection; message 10 removes these keys from
     * clientMap, clears each connection, then empties the set.
     */
    public final ArraySet removedKeys = new ArraySet();

    /**
     * Builds the failure status for message 5: status code 17, the result's own pending intent
     * (result.c) as the resolution, and a message made of a fixed prefix, the API name and the
     * result's string form.
     */
    public static Status createStatusFromError(ClientKey clientKey, ConnectionResult result) {
        String apiName = (String) clientKey.api.name;
        String resultString = String.valueOf(result);
        // This is only a starting capacity and StringBuilder grows past it when needed; a null
        // apiName still counts as the four characters of "null", because String.valueOf converts
        // it that way.
        int totalLength = 63 + String.valueOf(apiName).length() + resultString.length();
        StringBuilder messageBuilder = new StringBuilder(totalLength);
        messageBuilder.append(StringUnscrambler._se_v1("").intern()).append(apiName)
                .append(StringUnscrambler._se_v1("").intern())
                .append(resultString);
        String statusMessage = messageBuilder.toString();
        return new Status(1, 17, statusMessage, result.c, result);
    }

    /**
     * The handler is built on the given looper with this object as its callback. The system
     * feature lookup is stored in the static FeatureChecks.systemFeatureCache, so the package
     * manager is asked at most once per process while that cache stays set. Below Android O the
     * cached value is false.
     */
    public ApiClientManager(Context context, Looper looper) {
        ApiErrorHandler errorHandler = ApiErrorHandler.INSTANCE;
        this.sessionCounter = new AtomicInteger(1);
        this.clientMap = new ConcurrentHashMap(5, 0.75F, 1);
        this.context = context;
        this.handler = new MessageHandler(looper, this, 3);
        this.availability = errorHandler;
        this.clientMappings = new ServiceHelper(11);
        PackageManager packageManager = context.getPackageManager();
        boolean hasFeature;
        if (FeatureChecks.systemFeatureCache == null) {
            hasFeature = FeatureChecks.isAtLeastO() && packageManager.hasSystemFeature(StringUnscrambler._se_v1("").intern());
            FeatureChecks.systemFeatureCache = Boolean.valueOf(hasFeature);
        }
        if (FeatureChecks.systemFeatureCache.booleanValue()) {
            this.apiAvailable = false;
        }
        // Message 6 is posted last so it runs on the looper only after every field is set; the
        // lifecycle registration therefore happens asynchronously on the handler thread.
        this.handler.sendMessage(this.handler.obtainMessage(6));
    }

    /**
     * Takes instanceLock first and then ConnectionSupervisor.lock, so every caller gets the same
     * instance. The HandlerThread is shared with ConnectionSupervisor and started at most once;
     * the second constructor argument is its thread priority.
     */
    public static ApiClientManager getInstance(Context context) {
        synchronized (instanceLock) {
            if (instance == null) {
                HandlerThread handlerThread;
                synchronized (ConnectionSupervisor.lock) {
                    handlerThread = ConnectionSupervisor.handlerThread;
                    if (handlerThread == null) {
                        ConnectionSupervisor.handlerThread = new HandlerThread(StringUnscrambler._se_v1("").intern(), 9);
                        ConnectionSupervisor.handlerThread.start();
                        handlerThread = ConnectionSupervisor.handlerThread;
                    }
                }
                // HandlerThread.getLooper blocks until the newly started thread has prepared its
                // looper, so the looper is never null here.
                Looper looper = handlerThread.getLooper();
                // The application context is stored instead of the caller's context, so the
                // long-lived singleton does not hold on to an Activity.
                Context realContext = context.getApplicationContext();
                instance = new ApiClientManager(realContext, looper);
            }
            return instance;
        }
    }

    /**
     * Returns true only when an error notification was actually shown. Instant apps never get one,
     * and neither does a result for which no resolution intent can be found. When this returns
     * false, reportError falls back to message 5.
     */
    public final boolean startResolution(ConnectionResult result, int code) {
        ApiErrorHandler errorHandler = this.availability;
        Context context = this.context;
        // getClass on a null reference throws, so a missing error handler fails here, before any
        // work is done.
        errorHandler.getClass();
        Class<CryptoHelper> cacheLock = CryptoHelper.class;
        boolean isInstantApp;
        // The instant app check is cached per application context.
        synchronized (cacheLock) {
            Context appContext = context.getApplicationContext();
            Context cachedContext = CryptoHelper.context;
            Boolean cachedResult = CryptoHelper.isSupported;
            // The cached answer is reused only for the same application context object; a
            // different context causes the check to run again and the cache to be overwritten.
            if (cachedContext != null && cachedResult != null && cachedContext == appContext) {
                isInstantApp = cachedResult.booleanValue();
            } else {
                CryptoHelper.isSupported = null;
                if (FeatureChecks.isAtLeastO()) {
                    CryptoHelper.isSupported = Boolean.valueOf(appContext.getPackageManager().isInstantApp());
                } else {
                    try {
                        // Before Android O, the process counts as an instant app if this class can
                        // be loaded, and as a regular app if ClassNotFoundException is thrown.
                        context.getClassLoader().loadClass(StringUnscrambler._se_v1("").intern());
                        CryptoHelper.isSupported = Boolean.TRUE;
                    } catch (ClassNotFoundException notFound) {
                        CryptoHelper.isSupported = Boolean.FALSE;
                    }
                }
                CryptoHelper.context = appContext;
                isInstantApp = CryptoHelper.isSupported.booleanValue();
            }
        }
        if (!isInstantApp) {
            boolean isResolvable;
            // A result resolves itself only if its error code is non-zero and it carries its own
            // pending intent. For example, code 0 with an intent present still goes to the error
            // handler's lookup for code 0.
            int resultCode = result.b;
            if (resultCode != 0 && result.c != null) {
                isResolvable = true;
            } else {
                isResolvable = false;
            }

            PendingIntent resolutionPendingIntent;
            if (isResolvable) {
                resolutionPendingIntent = result.c;
            } else {
                Intent resolutionIntent = errorHandler.getErrorResolutionIntent(resultCode, (String) null, context);
                if (resolutionIntent != null) {
                    resolutionPendingIntent = PendingIntent.getActivity(context, 0, resolutionIntent, 201326592);
                } else {
                    resolutionPendingIntent = null;
                }
            }
            // The resolution is wrapped in an Intent for GoogleApiActivity together with the
            // request code and a flag, so tapping the notification opens that activity, which then
            // launches the resolution.
            if (resolutionPendingIntent != null) {
                int errorCode = result.b;
                Intent intent = new Intent(context, GoogleApiActivity.class);
                intent.putExtra(StringUnscrambler._se_v1("").intern(), resolutionPendingIntent);
                intent.putExtra(StringUnscrambler._se_v1("").intern(), code);
                intent.putExtra(StringUnscrambler._se_v1("").intern(), true);
                PendingIntent intentToClick = PendingIntent.getActivity(context, 0, intent, IntentFlags.baseFlags | 0x8000000);
                errorHandler.showErrorNotification(context, errorCode, intentToClick);
                return true;
            }
        }
        return false;
    }

    /**
     * Reuses the cached wrapper for api.key or creates and stores a new one. Every call, new or
     * repeated, ends with startConnect. Clients that need a service connection are added to
     * removedKeys so that message 10 can tear them down later.
     */
    public final ApiClientManager2 getOrCreateClient(TelemetryLogger api) {
        ClientKey clientKey = api.key;
        ConcurrentHashMap map = this.clientMap;
        ApiClientManager2 connection = (ApiClientManager2) map.get(clientKey);
        if (connection == null) {
            connection = new ApiClientManager2(this, api);
            map.put(clientKey, connection);
        }
        if (connection.client.requiresServiceConnection()) {
            this.removedKeys.add(clientKey);
        }
        connection.startConnect();
        return connection;
    }

    /**
     * If no notification is shown, the failure is passed to the handler thread as message 5, with
     * the code in arg1 used to find the matching connection.
     */
    public final void reportError(ConnectionResult result, int code) {
        if (!startResolution(result, code)) {
            Handler handler = this.handler;
            handler.sendMessage(handler.obtainMessage(5, code, 0, result));
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        ApiClientManager2 matching = null;
        int what = message.what;

        Context context = this.context;
        Set set = this.removedKeys;
        String LOG_TAG = StringUnscrambler._se_v1("").intern();
        Handler handler = this.handler;
        switch (what) {
            // obj is a Boolean: true sets the idle timeout to 10000 ms and false to 300000 ms. All
            // pending idle checks are cancelled, and one is rescheduled for each current key with
            // the new delay.
            case 1: {
                this.timeoutMillis = ((Boolean) message.obj).booleanValue() ? 10000L : 300000L;
                handler.removeMessages(12);
                Iterator keyIterator = clientMap.keySet().iterator();
                while (keyIterator.hasNext()) {
                    ClientKey clientKey = (ClientKey) keyIterator.next();
                    handler.sendMessageDelayed(handler.obtainMessage(12, clientKey), this.timeoutMillis);
                }
                return true;
            }
            case 2:
                message.obj.getClass();
                throw new ClassCastException();
            // Clears each connection's last result and reconnects it; checkHandlerThread confirms
            // the code is running on the manager's looper.
            case 3: {
                Collection<ApiClientManager2> connections = this.clientMap.values();
                for (ApiClientManager2 connection : connections) {
                    Preconditions.checkHandlerThread(connection.manager.handler);
                    connection.lastResult = null;
                    connection.startConnect();
                }
                return true;
            }
            // Registers the client, or reuses it, and starts connecting.
            case 7:
                getOrCreateClient((TelemetryLogger) message.obj);
                return true;
            // Messages 4, 8 and 13 share this path and create the connection if it is missing. For
            // example, if candidate.generation is 2 but the counter is now 3, and the client needs
            // a service connection, the records receive canceledStatus and the connection is
            // cleared instead of being queued.
            case 4:
            case 8:
            case 13: {
                CrashCandidate candidate = (CrashCandidate) message.obj;
                TelemetryLogger api = candidate.logger;
                CrashRecords crashRecords = candidate.records;
                ApiClientManager2 connection = (ApiClientManager2) this.clientMap.get(api.key);
                if (connection == null) {
                    connection = getOrCreateClient(candidate.logger);
                }
                if (connection.client.requiresServiceConnection() && this.generationCounter.get() != candidate.generation) {
                    crashRecords.reportStatus(canceledStatus);
                    connection.clearAll();
                } else {
                    connection.enqueue(crashRecords);
                }
                return true;
            }
            // arg1 is matched against each connection's retryCount and the first match is used.
            // Error code 13 gets a status with code 17 built from the code's name and the result's
            // message (field d); every other code goes through createStatusFromError.
            case 5: {
                int connectionId = message.arg1;
                ConnectionResult connectionResult = (ConnectionResult) message.obj;
                Collection<ApiClientManager2> connections = this.clientMap.values();
                for (ApiClientManager2 connection : connections) {
                    if (connection.retryCount == connectionId) {
                        matching = connection;
                        break;
                    }
                }
                if (matching != null) {
                    int errorCode = connectionResult.b;
                    if (errorCode == 13) {
                        this.availability.getClass();
                        String errMsg = ConnectionResult.a(errorCode);
                        String errorMessage = connectionResult.d;
                        int errMsgLength = String.valueOf(errMsg).length() + 69 + String.valueOf(errorMessage).length();
                        StringBuilder failMsg = new StringBuilder(errMsgLength);
                        failMsg.append(StringUnscrambler._se_v1("").intern()).append(errMsg).append(StringUnscrambler._se_v1("").intern()).append(errorMessage);
                        String failMsgString = failMsg.toString();
                        Status errStatus = new Status(17, failMsgString);
                        matching.failAllWith(errStatus);
                    } else {
                        Status errorStatus = createStatusFromError(matching.clientKey, connectionResult);
                        matching.failAllWith(errorStatus);
                    }
                } else {
                    StringBuilder builder = new StringBuilder(76);
                    builder.append(StringUnscrambler._se_v1("").intern()).append(connectionId).append(StringUnscrambler._se_v1("").intern());
                    // The Exception is never thrown; it is created only so that Log.wtf records
                    // the stack trace of the missing match.
                    Exception exception = new Exception();
                    Log.wtf(LOG_TAG, builder.toString(), exception);
                }
                return true;
            }
            // Does anything only when the application context is an Application. It adds a
            // SignatureType listener to CacheConfig while holding that object's lock. The
            // background state is read from the process memory state once, and getAndSet makes
            // sure only the first checker can set it. Importance above 100 means the process is
            // not in the foreground.
            case 6:
                if (context.getApplicationContext() instanceof Application) {
                    CacheConfig.init((Application) context.getApplicationContext());
                    CacheConfig cacheConfig = CacheConfig.instance;
                    SignatureType listener = new SignatureType(this);
                    cacheConfig.getClass();
                    synchronized (cacheConfig) {
                        cacheConfig.listeners.add(listener);
                    }
                    AtomicBoolean inBackground = cacheConfig.inBackground;
                    AtomicBoolean checked = cacheConfig.checked;
                    if (!checked.get()) {
                        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
                        ActivityManager.getMyMemoryState(processInfo);
                        if (!checked.getAndSet(true) && processInfo.importance > 100) {
                            inBackground.set(true);
                        }
                    }
                    // If the process is not marked as in the background, idle clients are kept for
                    // 300000 ms before message 12 checks them.
                    if (!inBackground.get()) {
                        this.timeoutMillis = 300000L;
                    }
                }
                return true;
            // Runs a scheduled retry only while the connection still has retryScheduled set; a
            // late message for a removed key or a cancelled retry does nothing.
            case 9:
                if (this.clientMap.containsKey(message.obj)) {
                    ApiClientManager2 connection = (ApiClientManager2) this.clientMap.get(message.obj);
                    Preconditions.checkHandlerThread(connection.manager.handler);
                    if (connection.retryScheduled) {
                        connection.startConnect();
                    }
                }
                return true;
            // Every key in removedKeys is removed from clientMap, so a later getOrCreateClient for
            // that key builds a new wrapper.
            case 10: {
                Iterator iterable = set.iterator();
                while (iterable.hasNext()) {
                    ClientKey clientKey = (ClientKey) iterable.next();
                    ApiClientManager2 connection = (ApiClientManager2) this.clientMap.remove(clientKey);
                    if (connection != null) {
                        connection.clearAll();
                    }
                }
                set.clear();
                return true;
            }
            // Retry timeout. It first cancels any pending 11 and 9 messages for the key so the
            // retry cannot fire afterwards. It then fails all pending calls with status 21 if the
            // availability check returns 18, or 22 otherwise, and disconnects the client.
            case 11:
                if (this.clientMap.containsKey(message.obj)) {
                    ApiClientManager2 connection = (ApiClientManager2) this.clientMap.get(message.obj);
                    ApiClientManager owner = connection.manager;
                    Preconditions.checkHandlerThread(owner.handler);
                    boolean retryScheduled = connection.retryScheduled;
                    if (retryScheduled) {
                        ClientKey clientKey = connection.clientKey;
                        Handler ownerHandler = connection.manager.handler;
                        if (retryScheduled) {
                            ownerHandler.removeMessages(11, clientKey);
                            ownerHandler.removeMessages(9, clientKey);
                            connection.retryScheduled = false;
                        }
                        int googlePlayServicesAvailability = owner.availability.checkAvailability(owner.context, PlayServicesAvailability.requiredVersion);
                        Status status;
                        if (googlePlayServicesAvailability == 18) {
                            String str = StringUnscrambler._se_v1("").intern();
                            status = new Status(21, str);
                        } else {
                            String str = StringUnscrambler._se_v1("").intern();
                            status = new Status(22, str);
                        }
                        connection.failAllWith(status);
                        ApiClient client = connection.client;
                        String str = StringUnscrambler._se_v1("").intern();
                        client.disconnect(str);
                    }
                }
                return true;
            // Idle check. It disconnects only a connected client that has no pending calls and an
            // empty primary and secondary result cache. A connected client with cached results is
            // rescheduled instead, and any other state is left unchanged.
            case 12:
                if (clientMap.containsKey(message.obj)) {
                    ApiClientManager2 connection = (ApiClientManager2) clientMap.get(message.obj);
                    Preconditions.checkHandlerThread(connection.manager.handler);
                    ApiClient client = connection.client;
                    if (client.isConnected() && connection.pendingMap.size() == 0) {
                        ServiceHelper resultCache = connection.resultCache;
                        if (((Map) resultCache.primary).isEmpty() && ((Map) resultCache.secondary).isEmpty()) {
                            client.disconnect("");
                        } else {
                            connection.scheduleRefresh();
                        }
                    }
                }
                return true;
            case 14:
                message.obj.getClass();
                throw new ClassCastException();
            // A feature retry acts only while its FeatureKey is still in retryKeys and no general
            // retry is scheduled. It processes the queue if the client is connected, and otherwise
            // reconnects.
            case 15: {
                FeatureKey featureKey = (FeatureKey) message.obj;
                if (this.clientMap.containsKey(featureKey.key)) {
                    ApiClientManager2 connection = (ApiClientManager2) this.clientMap.get(featureKey.key);
                    if (connection.retryKeys.contains(featureKey) && !connection.retryScheduled) {
                        if (connection.client.isConnected()) {
                            connection.processQueue();
                        } else {
                            connection.startConnect();
                        }
                    }
                }
                return true;
            }
            // Feature timeout. Removing the key from retryKeys is the gate, so a second timeout
            // for the same key does nothing. Its pending 15 and 16 messages are then cancelled.
            case 16: {
                FeatureKey featureKey = (FeatureKey) message.obj;
                if (clientMap.containsKey(featureKey.key)) {
                    ApiClientManager2 connection = (ApiClientManager2) clientMap.get(featureKey.key);
                    ArrayList retryKeys = connection.retryKeys;
                    ApiClientManager owner = connection.manager;

                    LinkedList queue = connection.queue;
                    if (retryKeys.remove(featureKey)) {
                        owner.handler.removeMessages(15, featureKey);
                        owner.handler.removeMessages(16, featureKey);
                        Feature feature = featureKey.feature;
                        // Matching operations are collected first and removed only afterwards,
                        // because removing from the LinkedList while iterating it would make the
                        // iterator throw ConcurrentModificationException.
                        ArrayList unsupported = new ArrayList(queue.size());
                        Iterator queueIterator = queue.iterator();
                        while (queueIterator.hasNext()) {
                            ApiOperation apiOperation = (ApiOperation) queueIterator.next();
                            if (apiOperation != null) {
                                Feature[] arrayOfFeature = apiOperation.getRequiredFeatures(connection);
                                if (arrayOfFeature != null) {
                                    int arrayLength = arrayOfFeature.length;
                                    for (int i = 0; i < arrayLength; i++) {
                                        if (Preconditions.areEqual(arrayOfFeature[i], feature)) {
                                            if (i >= 0) {
                                                unsupported.add(apiOperation);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // For example, a queue of [A needs f, B needs g, C needs f] timing out on
                        // f gives unsupported = [A, C]; both are removed and fail with
                        // FeatureNotSupportedException, and B stays queued.
                        int count = unsupported.size();
                        int k = 0;
                        while (k < count) {
                            ApiOperation operation = (ApiOperation) unsupported.get(k);
                            queue.remove(operation);
                            operation.failWithException(new FeatureNotSupportedException(feature));
                            k += 1;
                        }
                    }
                }
                return true;
            }
            // Flushes the pending batch. When its a field is zero or less, the batch is dropped if
            // telemetry is paused or if the mapping read below is neither -1 nor 0. Otherwise it
            // is logged, with the logger created on first use. A null batch does nothing.
            case 17: {
                TelemetryData telemetry = pendingTelemetry;
                if (telemetry != null) {
                    if (telemetry.a <= 0) {
                        if (telemetryPaused) {
                            pendingTelemetry = null;
                            return true;
                        }
                        AuthComponents components;
                        synchronized (AuthComponents.class) {
                            if (AuthComponents.instance == null) {
                                AuthComponents.instance = new AuthComponents();
                            }
                            components = AuthComponents.instance;
                        }
                        // Only makes sure the AuthComponents singleton exists; nothing further is
                        // read from it here.
                        components.getClass();
                        // -1 is the default when the key is missing, so an absent entry lets the
                        // batch through just as 0 does.
                        int state = ((SparseIntArray) clientMappings.primary).get(203400000, -1);
                        if (state != -1 && state != 0) {
                            pendingTelemetry = null;
                            return true;
                        }
                    }
                    if (telemetryLogger == null) {
                        telemetryLogger = new TelemetryLogger(this.context, TelemetryLogger.OPTIONS, ApiSettings.SETTINGS);
                    }
                    telemetryLogger.log(telemetry);
                    pendingTelemetry = null;
                    return true;
                }
                return true;
            }
            case 18: {
                ((TelemetryMessage) message.obj).getClass();
                // Always true: the batching below is never reached.
                if (0L == 0L) {
                    // Logs a one-element invocation batch right away, creating the logger on first
                    // use, and leaves pendingTelemetry unchanged.
                    List invocations = Arrays.asList(new MethodInvocation[]{null});
                    TelemetryData data = new TelemetryData(0, invocations);
                    if (telemetryLogger == null) {
                        telemetryLogger = new TelemetryLogger(this.context, TelemetryLogger.OPTIONS, ApiSettings.SETTINGS);
                    }
                    telemetryLogger.log(data);
                    return true;
                }
                TelemetryData current = pendingTelemetry;
                if (current != null) {
                    List invocationList = current.b;
                    if (current.a == 0 && (invocationList == null || invocationList.size() < 0)) {
                        TelemetryData target = pendingTelemetry;
                        if (target.b == null) {
                            target.b = new ArrayList<>();
                        }
                        target.b.add(null);
                    } else {
                        // The queued message 17 is cancelled before the inline flush so the same
                        // batch is not flushed twice; the drop rules below match those of message
                        // 17.
                        handler.removeMessages(17);
                        TelemetryData flushing = pendingTelemetry;
                        if (flushing != null) {
                            flush: {
                                if (flushing.a <= 0) {
                                    if (telemetryPaused) {
                                        break flush;
                                    }
                                    AuthComponents components;
                                    synchronized (AuthComponents.class) {
                                        if (AuthComponents.instance == null) {
                                            AuthComponents.instance = new AuthComponents();
                                        }
                                        components = AuthComponents.instance;
                                    }
                                    components.getClass();
                                    int state = ((SparseIntArray) clientMappings.primary).get(203400000, -1);
                                    if (state != -1 && state != 0) {
                                        break flush;
                                    }
                                }
                                if (telemetryLogger == null) {
                                    telemetryLogger = new TelemetryLogger(this.context, TelemetryLogger.OPTIONS, ApiSettings.SETTINGS);
                                }
                                telemetryLogger.log(flushing);
                            }
                            pendingTelemetry = null;
                        }
                    }
                }
                // A new single-entry batch is started and message 17 is posted to flush it.
                if (pendingTelemetry == null) {
                    ArrayList invocations = new ArrayList<>();
                    invocations.add(null);
                    pendingTelemetry = new TelemetryData(0, invocations);
                    handler.sendMessageDelayed(handler.obtainMessage(17), 0L);
                    return true;
                }
                return true;
            }
            // Resumes telemetry logging for batches whose a field is zero or less.
            case 19:
                telemetryPaused = false;
                return true;
        }
        // An unknown what value is logged as a warning, and false is returned to report the
        // message as unhandled.
        StringBuilder warning = new StringBuilder(31);
        warning.append(StringUnscrambler._se_v1("").intern()).append(what);
        String warningText = warning.toString();
        Log.w(LOG_TAG, warningText);
        return false;
    }
}
