/*
 * Packs many unrelated small jobs into one Runnable: run() switches on kind and casts owner and
 * payload to whatever that branch needs. The jobs include draining a SerialExecutor's queue,
 * handing task results, failures and cancellations to listeners and continuations, and UI updates
 * such as dialogs, toasts, badge counts and a server-list refresh. Others return a decoded barcode
 * to the calling activity, arm a one-shot camera preview callback, and make background network
 * sends of pending entries and a remote-config fetch. A runner is built by one of four
 * constructors and then given to an executor, Handler, Timer or view, which calls run(). For kind
 * 6 the runner works on the SerialExecutor's tasks deque and state field, which other runners of
 * the same executor also touch.
 */
package app.crash;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import apkmanager.stringen.v1.StringUnscrambler;

import api.errors.ApiClient;
import api.tasks.CompletionDispatcher;
import api.tasks.MainExecutor;
import api.tasks.TaskResultHolder;
import app.auth.ConnectionInfo;
import app.auth.Preconditions;
import app.camera.CameraController;
import app.camera.CameraHolder;
import app.camera.PreviewCallback;
import app.chat.ActionCallback;
import app.chat.EventBusManager;
import app.chat.RequestQueueNode;
import app.conversation.adapter.EventRecord;
import app.conversation.adapter.FriendApplicationCallback;
import app.conversation.adapter.FriendApplicationCallback2;
import app.decode.DecodeHandler;
import app.device.RemoteConfig;
import app.dispatch2.Continuation2;
import app.dispatch2.ContinuationRunner;
import app.dispatch2.OnCanceledListener;
import app.dispatch2.OnCanceledListener2;
import app.dispatch2.OnCompleteListener;
import app.dispatch2.OnFailureListener;
import app.dispatch2.Task;
import app.dispatch2.TaskException;
import app.dispatch2.TaskExecutors;
import app.dispatch2.TaskImpl;
import app.dispatch2.TaskListenerWrapper;
import app.executor.SerialExecutor;
import app.login3.PreMobileListener;
import app.messaging.DelayedMessageTask;
import app.messaging.MultiCallback;
import app.net.UiUtils;
import app.net3.NetHelper;
import app.pair.Pair2;
import app.pay.web.PermissionCallback2;
import app.pay.web.PayWebViewClient;
import app.payment.PayTask2;
import app.progress.ProgressDrawable;
import app.progress.ProgressHolder;
import app.quicklogin.PushMessagingFactory;
import app.scan.ProtocolAgreeHandler;
import app.scan.ScanCallbackResult;
import app.scan.ScanData;
import app.scan.ScanFrame;
import app.task.CallableResultSetter;
import app.task.CompletionListener;
import app.task2.ApiClientManager;
import app.task2.ApiClientManager2;
import app.task2.ClientKey;
import app.task2.TelemetryDispatcher;
import app.ui.UiClickListener;
import app.util5.ServiceHelper;
import callbacks.SslDialogClickListener;
import sequences.SecureStorage;
import com.alipay.sdk.auth.AuthActivity;
import com.google.android.gms.common.ConnectionResult;
import com.tencent.bugly.proguard.aq;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.logging.Level;

import app.im.client.ui.login.newui.NewLoginActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl.ServerUrlAdapter;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl.ServerUrlListActivity;
import chat.client.im.demo.main.MainActivity;
import chat.client.im.demo.main.MainMinimalistActivity;

import org.json.JSONObject;

/**
 * Runnable whose work is selected by {@link #kind}; {@link #owner} and {@link #payload}
 * hold the objects that the selected work operates on.
 */
public final class TaskRunner implements Runnable {
    /**
     * Values 0 through 28 each have their own branch in run(). Any other value, including
     * negatives, falls into the default branch, which expects a TaskListenerWrapper owner.
     */
    public final int kind;

    /**
     * Fixed for the runner's lifetime. Most branches cast it without checking, so building a
     * runner with the wrong owner type fails with a ClassCastException only when run() is called.
     */
    public final Object owner;
    /**
     * Not final because drainQueue stores the task it is currently running here and clears it
     * afterwards. toString reads it to describe the task in progress.
     */
    public Object payload;

    /**
     * Queue-draining runner for a SerialExecutor. payload stays null until drainQueue polls the
     * first task.
     */
    public TaskRunner(SerialExecutor ex) {
        this.kind = 6;
        this.owner = ex;
    }

    /**
     * General constructor in (owner, payload, kind) order, used by most kinds.
     */
    public TaskRunner(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * The boolean gives this overload a different signature from the (owner, payload, kind)
     * constructor, so both can exist. Here the payload argument comes first and the flag is never
     * stored.
     */
    public TaskRunner(Object payload, Object owner, int kind, boolean swapped) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Kind 17 gets its own fresh ServiceHelper as payload. Case 17 dequeues from that helper, so
     * nodes must be placed in it before the runner is run.
     */
    public TaskRunner(EventBusManager manager) {
        this.kind = 17;
        this.owner = manager;
        this.payload = new ServiceHelper(29, false);
    }

    /**
     * Wraps drainQueue for kind 6. drainQueue already handles RuntimeExceptions from tasks, so
     * only an Error escapes to here.
     */
    private final void runQueue() {
        try {
            drainQueue();
            return;
        } catch (Error e) {
            // Resets state to 1 under the deque's lock before rethrowing. If state stayed 4, every
            // later drainQueue would see 4 on its first pass and exit at once, leaving queued
            // tasks unrun.
            synchronized (((SerialExecutor) this.owner).tasks) {
                ((SerialExecutor) this.owner).state = 1;
            }
            throw e;
        }
    }

    /**
     * Runs the wrapped Runnable first and only then lowers the dispatcher's activeCount, so the
     * count includes a task for as long as it is running. The decrement holds manager.lock so it
     * does not race with other updates of the counter.
     */
    private final void runAndDecrement() {
        Runnable r = (Runnable) this.payload;
        r.run();
        // If r.run() throws, control never reaches this line and activeCount is not decremented.
        TaskDispatcher manager = (TaskDispatcher) this.owner;
        synchronized (manager.lock) {
            manager.activeCount--;
        }
    }

    /**
     * Hands the finished task to the wrapper's listener. The call is made while holding
     * wrapper.lock, so it cannot run at the same time as other code that locks it.
     */
    private final void notifyComplete() {
        TaskListenerWrapper wrapper = (TaskListenerWrapper) this.owner;
        synchronized (wrapper.lock) {
            ((OnCompleteListener) wrapper.listener).onComplete((Task) this.payload);
        }
    }

    /**
     * Delivers the task's exception to the wrapper's listener through onFailure, under
     * wrapper.lock. The exception is passed to Preconditions.checkNotNull first, because this path
     * is only meant for a task that holds one.
     */
    private final void notifyFailure() {
        TaskListenerWrapper wrapper = (TaskListenerWrapper) this.owner;
        synchronized (wrapper.lock) {
            OnCanceledListener2 listener = (OnCanceledListener2) wrapper.listener;
            Exception ex = ((Task) this.payload).getException();
            Preconditions.checkNotNull(ex);
            listener.onFailure(ex);
        }
    }

    /**
     * Delivers the task's getResult() value to the wrapper's listener through onSuccess, under
     * wrapper.lock.
     */
    private final void notifySuccess() {
        TaskListenerWrapper wrapper = (TaskListenerWrapper) this.owner;
        synchronized (wrapper.lock) {
            ((OnFailureListener) wrapper.listener).onSuccess(((Task) this.payload).getResult());
        }
    }

    /**
     * Runs queued tasks one after another until the queue is empty, restoring the
     * thread's interrupt flag if it was set while a task ran.
     */
    public void drainQueue() {
        // Set once this runner has claimed the executor by moving it to state 4. Only the first
        // pass through the loop makes that claim.
        boolean startedRunning = false;
        // Collects any interrupt seen between tasks, so the flag can be set again on the thread
        // after the loop ends.
        boolean interruptedDuringTask = false;
        try {
            while (true) {
                // The deque is fetched again on each pass and all state changes happen under its
                // monitor. This keeps the claim, the poll and the release atomic with respect to
                // other runners of the same executor.
                ArrayDeque tasks = ((SerialExecutor) this.owner).tasks;
                synchronized (tasks) {
                    if (!startedRunning) {
                        SerialExecutor serialExecutor = (SerialExecutor) this.owner;
                        // State 4 means another drain already holds the executor. This runner then
                        // leaves without running anything, so at most one drain per executor runs
                        // tasks at a time.
                        if (serialExecutor.state == 4) {
                            break;
                        }
                        // Counted once per successful claim, not once per task. For example, a
                        // drain that runs three tasks adds 1.
                        serialExecutor.completed += 1L;
                        serialExecutor.state = 4;
                        startedRunning = true;
                    }
                    // Polling under the lock means that on an empty deque, setting state back to 1
                    // happens atomically with seeing the deque empty. A task submitted just after
                    // this point therefore finds the executor free and can start a new drain.
                    if ((this.payload = (Runnable) ((SerialExecutor) this.owner).tasks.poll()) == null) {
                        ((SerialExecutor) this.owner).state = 1;
                        break;
                    }
                }
                // Thread.interrupted() reads and clears the flag, so an interrupt raised during
                // one task does not reach the next one. Or-ing keeps the fact for later.
                interruptedDuringTask |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException e) {
                    // A RuntimeException is logged at SEVERE together with the task, and the loop
                    // moves on to the next task. An Error is not caught here and leaves through
                    // runQueue.
                    SerialExecutor.LOG.log(Level.SEVERE,
                            StringUnscrambler.unscramble("")
                            .intern() + (Runnable) this.payload, e);
                } finally {
                    // Clearing payload after every task lets toString report the executor state
                    // rather than a task that has already finished.
                    this.payload = null;
                }
            }
            // Normal exit. The interrupt flag is restored below only if some interrupt was seen
            // while draining.
            if (!interruptedDuringTask) {
                return;
            }
        } catch (Throwable t) {
            // On an escaping Throwable the interrupt flag is restored before rethrowing, so the
            // caller still sees it.
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
            throw t;
        }
        Thread.currentThread().interrupt();
    }

    @Override
    public final void run() {
        // Each case returns on its own. The casts make a runner's owner and payload types a
        // precondition of its kind.
        int tag = this.kind;
        switch (tag) {
            case 0: {
                String suffix = StringUnscrambler.unscramble("")
                        .intern();
                try {
                    // A log message is built from the class name plus a suffix and reported first.
                    // After that, registerReceiver is called while holding the payload's monitor.
                    // Any Throwable from either step is printed and swallowed, so this branch
                    // never throws.
                    String className = aq.e.getClass().getSimpleName();
                    Object[] args = new Object[0];
                    StringBuilder sb = new StringBuilder(StringUnscrambler.unscramble("")
                            .intern());
                    sb.append(className);
                    sb.append(suffix);
                    String logMsg = sb.toString();
                    ReportUtils.log(logMsg, 0, args);
                    aq manager = (aq) this.payload;
                    synchronized (manager) {
                        aq registrar = (aq) this.owner;
                        registrar.b.registerReceiver(aq.e, registrar.a,
                                StringUnscrambler.unscramble("")
                                .intern(), null);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return;
            }
            case 1: {
                // Passes the result holder to the dispatcher's CompletionListener while holding
                // dispatcher.lock.
                CompletionDispatcher dispatcher = (CompletionDispatcher) this.owner;
                synchronized (dispatcher.lock) {
                    CompletionListener l = (CompletionListener) dispatcher.target;
                    TaskResultHolder result = (TaskResultHolder) this.payload;
                    l.onComplete(result);
                }
                return;
            }
            case 2: {
                // Calls completeFirst on the holder and then counts down the latch stored in the
                // callback. A thread waiting on that latch is released only after the holder has
                // been updated.
                CompletionDispatcher dispatcher = (CompletionDispatcher) this.owner;
                synchronized (dispatcher.lock) {
                    ActionCallback cb = (ActionCallback) dispatcher.target;
                    TaskResultHolder result = (TaskResultHolder) this.payload;
                    result.completeFirst();
                    ((CountDownLatch) cb.target).countDown();
                }
                return;
            }
            case 3: {
                // Same as kind 2 except that completeSecond is called. The latch is counted down
                // afterwards, also under dispatcher.lock.
                CompletionDispatcher dispatcher = (CompletionDispatcher) this.owner;
                synchronized (dispatcher.lock) {
                    ActionCallback cb = (ActionCallback) dispatcher.target;
                    TaskResultHolder result = (TaskResultHolder) this.payload;
                    result.completeSecond();
                    ((CountDownLatch) cb.target).countDown();
                }
                return;
            }
            case 4: { // call the callable and hand its result or exception to the setter
                // Only Exceptions reach setException. An Error thrown by call() escapes run(), and
                // the setter then receives neither a result nor an exception.
                CallableResultSetter setter = (CallableResultSetter) this.payload;
                try {
                    Callable c = (Callable) this.owner;
                    Object result = c.call();
                    setter.setResult(result);
                } catch (Exception ex) {
                    setter.setException(ex);
                }
                return;
            }
            case 5: { // handle a connection result
                ConnectionResult connectionResult = (ConnectionResult) this.payload;
                PayTask2 task = (PayTask2) this.owner;
                ApiClient client = (ApiClient) task.activity;
                // The connection is looked up by task.service. If no entry exists, the whole
                // branch does nothing.
                ApiClientManager2 connection = (ApiClientManager2) ((ApiClientManager) task.callback).clientMap
                        .get((ClientKey) task.service);
                if (connection != null) {
                    // A b value of 0 takes the connect path. Any other value passes the received
                    // ConnectionResult unchanged to handleFailure.
                    if (connectionResult.b == 0) {
                        task.paying = true;
                        // When already signed in, connect is called with the stored ConnectionInfo
                        // and set, but only if the info is non-null. Otherwise connect is called
                        // with null info and the client's own scope set.
                        if (client.isSignedIn()) {
                            if (task.paying) {
                                ConnectionInfo info = (ConnectionInfo) task.listener;
                                if (info != null) {
                                    client.connect(info, (Set) task.connection);
                                }
                            }
                        } else {
                            try {
                                client.connect(null, client.getScopeSet());
                            } catch (SecurityException ex) {
                                // A SecurityException from connect is logged and recorded on the
                                // client. A new ConnectionResult(10) is then reported through
                                // handleFailure, so the caller still gets a failure callback.
                                Log.e(StringUnscrambler.unscramble("")
                                        .intern(),
                                        StringUnscrambler.unscramble("")
                                        .intern(), ex);
                                client.logError(StringUnscrambler.unscramble("")
                                        .intern());
                                connection.handleFailure(new ConnectionResult(10), null);
                            }
                        }
                    } else {
                        connection.handleFailure(connectionResult, null);
                    }
                }
                return;
            }
            case 6: {
                runQueue();
                return;
            }
            case 7: {
                // Two-button alert. Each UiClickListener receives this runner plus index 0 or 1,
                // which gives the click handlers access to owner and payload.
                UiUtils.showAlertDialog(((com.alipay.sdk.widget.j_2) this.owner).a,
                        StringUnscrambler.unscramble("")
                        .intern(), StringUnscrambler.unscramble("").intern(),
                        new UiClickListener(this, 0), new UiClickListener(this, 1));
                return;
            }
            case 8: {
                runAndDecrement();
                return;
            }
            case 9: { // return the decoded barcode, optionally with a saved preview image
                // The handler supplies the activity that gets the result and the saveImage switch.
                // The payload carries the ZXing Result and the camera frame it came from.
                ProtocolAgreeHandler handler = ((DecodeHandler) this.owner).handler;
                ScanData data = (ScanData) this.payload;
                com.google.zxing.Result zxingResult = data.result;
                android.app.Activity scanActivity = handler.activity;
                android.graphics.Bitmap thumbnailBitmap = null;
                String thumbnailPath = null;
                // Only with saveImage does this block crop the raw frame to JPEG, decode it at
                // half size, rotate it and write it to a temp file in the cache directory.
                if (handler.saveImage) {
                    ScanFrame frame = data.frame;
                    android.graphics.Rect cropRect = frame.crop;
                    int rotation = frame.rotation;
                    // For 90 or 270 degrees the crop rect's axes are swapped. For example, left
                    // 10, top 20, right 110, bottom 220 (100 wide, 200 high) becomes left 20, top
                    // 10, right 220, bottom 110 (200 wide, 100 high).
                    if ((rotation % 180) != 0) {
                        cropRect = new android.graphics.Rect(cropRect.top, cropRect.left,
                                cropRect.bottom, cropRect.right);
                    }
                    // A null strides array makes YuvImage use default row strides for the given
                    // format and width.
                    android.graphics.YuvImage yuvImage = new android.graphics.YuvImage(
                            frame.data, frame.format, frame.width, frame.height, null);
                    java.io.ByteArrayOutputStream outputStream = new java.io.ByteArrayOutputStream();
                    // Only the crop area is compressed, at JPEG quality 90, into an in-memory
                    // buffer.
                    yuvImage.compressToJpeg(cropRect, 90, outputStream);
                    byte[] jpegBytes = outputStream.toByteArray();
                    android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
                    // A sample size of 2 halves each dimension. For example, a 200 by 100 crop
                    // decodes to 100 by 50, a quarter of the pixels.
                    opts.inSampleSize = 2;
                    android.graphics.Bitmap decoded = android.graphics.BitmapFactory.decodeByteArray(
                            jpegBytes, 0, jpegBytes.length, opts);
                    thumbnailBitmap = decoded;
                    // The decoded bitmap is rotated by the frame's full rotation. At 90 degrees,
                    // 100 by 50 becomes 50 by 100. With a rotation of 0 the decoded bitmap is used
                    // as it is.
                    if (rotation != 0) {
                        android.graphics.Matrix matrix = new android.graphics.Matrix();
                        matrix.postRotate(rotation);
                        int bw = thumbnailBitmap.getWidth();
                        thumbnailBitmap = android.graphics.Bitmap.createBitmap(
                                thumbnailBitmap, 0, 0, bw, thumbnailBitmap.getHeight(), matrix, false);
                    }
                    // The file is written at JPEG quality 100. On an IOException only a warning is
                    // logged and thumbnailPath stays null, so the result intent carries no
                    // image-path extra.
                    try {
                        java.io.File outFile = java.io.File.createTempFile(
                                StringUnscrambler.unscramble("")
                                        .intern(),
                                StringUnscrambler.unscramble("")
                                        .intern(),
                                scanActivity.getCacheDir());
                        java.io.FileOutputStream fileStream = new java.io.FileOutputStream(outFile);
                        thumbnailBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, fileStream);
                        fileStream.close();
                        thumbnailPath = outFile.getAbsolutePath();
                    } catch (IOException ex) {
                        String logTag = StringUnscrambler.unscramble("")
                                .intern();
                        StringBuilder sb = new StringBuilder(StringUnscrambler.unscramble("")
                                .intern());
                        sb.append(ex);
                        String msg = sb.toString();
                        android.util.Log.w(logTag, msg);
                    }
                }

                // Result intent built from a fixed action string, with FLAG_ACTIVITY_NEW_DOCUMENT
                // added.
                Intent intent = new Intent(StringUnscrambler.unscramble("")
                        .intern());
                int flags = Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
                intent.addFlags(flags);
                String key = StringUnscrambler.unscramble("")
                        .intern();
                // Decoded text and the barcode format's name are always added. The remaining
                // extras are added only when present.
                String text = zxingResult.getText();
                intent.putExtra(key, text);
                String formatKey = StringUnscrambler.unscramble("")
                        .intern();
                com.google.zxing.BarcodeFormat format = zxingResult.getBarcodeFormat();
                String formatName = format.toString();
                intent.putExtra(formatKey, formatName);
                byte[] rawBytes = zxingResult.getRawBytes();
                // Raw bytes are added only when non-null and non-empty.
                if (rawBytes != null && rawBytes.length > 0) {
                    String rbKey = StringUnscrambler.unscramble("")
                            .intern();
                    intent.putExtra(rbKey, rawBytes);
                }
                Map<com.google.zxing.ResultMetadataType, Object> metadata = zxingResult.getResultMetadata();
                // Each metadata entry is checked on its own. UPC/EAN extension is checked with
                // containsKey and stored via toString, orientation as an int, and error-correction
                // level as a String.
                if (metadata != null) {
                    com.google.zxing.ResultMetadataType upcType = com.google.zxing.ResultMetadataType.UPC_EAN_EXTENSION;
                    if (metadata.containsKey(upcType)) {
                        String upcKey = StringUnscrambler.unscramble("")
                                .intern();
                        Object upcVal = metadata.get(upcType);
                        intent.putExtra(upcKey, upcVal.toString());
                    }
                    com.google.zxing.ResultMetadataType orientType = com.google.zxing.ResultMetadataType.ORIENTATION;
                    Object orientObj = metadata.get(orientType);
                    Number orientation = (Number) orientObj;
                    if (orientation != null) {
                        String orientKey = StringUnscrambler.unscramble("")
                                .intern();
                        int orientVal = orientation.intValue();
                        intent.putExtra(orientKey, orientVal);
                    }
                    com.google.zxing.ResultMetadataType ecType = com.google.zxing.ResultMetadataType.ERROR_CORRECTION_LEVEL;
                    Object ecObj = metadata.get(ecType);
                    String ecLevel = (String) ecObj;
                    if (ecLevel != null) {
                        String ecKey = StringUnscrambler.unscramble("")
                                .intern();
                        intent.putExtra(ecKey, ecLevel);
                    }
                    com.google.zxing.ResultMetadataType segType = com.google.zxing.ResultMetadataType.BYTE_SEGMENTS;
                    Object segObj = metadata.get(segType);
                    Iterable segments = (Iterable) segObj;
                    // Each byte segment is stored under a fixed prefix followed by its position.
                    // Three segments produce keys prefix0, prefix1 and prefix2 in iteration order.
                    if (segments != null) {
                        int idx = 0;
                        Object segIt = segments;
                        for (Object segItem : (Iterable<?>) segIt) {
                            byte[] segBytes = (byte[]) segItem;
                            StringBuilder sb = new StringBuilder(StringUnscrambler.unscramble("")
                                    .intern());
                            sb.append(idx);
                            String segKey = sb.toString();
                            intent.putExtra(segKey, segBytes);
                            idx++;
                        }
                    }
                }
                if (thumbnailPath != null) {
                    String imgKey = StringUnscrambler.unscramble("")
                            .intern();
                    intent.putExtra(imgKey, thumbnailPath);
                }
                // -1 is the value of Activity.RESULT_OK. The result is set on the activity before
                // handler.finish() is called.
                int resultOk = -1;
                scanActivity.setResult(resultOk, intent);
                handler.finish();
                return;
            }
            case 10: { // request one preview frame while the camera is previewing
                CameraHolder cameraHolder = (CameraHolder) this.owner;
                CameraController controller = cameraHolder.controller;
                ScanCallbackResult result = (ScanCallbackResult) this.payload;
                Camera camera = controller.camera;
                // The request is dropped silently if there is no camera or preview is not running.
                // Nothing is queued for later.
                if (camera != null) {
                    boolean previewing = controller.previewing;
                    if (previewing) {
                        PreviewCallback callback = controller.previewCallback;
                        // The result target is stored on the shared callback before arming it.
                        // This way the next preview frame, which the one-shot callback receives
                        // once before being cleared, goes to this request.
                        callback.result = result;
                        camera.setOneShotPreviewCallback(callback);
                    }
                }
                return;
            }
            case 11: { // show a toast, then post a follow-up on the main thread
                Object msg = this.payload;
                // The payload must be a String. It is shown as a short toast on the current
                // thread.
                String msgStr = (String) msg;
                ToastUtil.toastShortMessage(msgStr);
                // A LoginScreenRunnable, given this runner and 10, is posted on the main looper
                // 100 ms later, whichever thread ran this branch.
                Handler handler = new Handler(Looper.getMainLooper());
                long delay = 100L;
                androidx.room.LoginScreenRunnable delayed = new androidx.room.LoginScreenRunnable(this, 10);
                handler.postDelayed(delayed, delay);
                return;
            }
            case 12: {
                PreMobileListener mobileListener = (PreMobileListener) this.owner;
                NewLoginActivity loginActivity = (NewLoginActivity) mobileListener.activity;
                // Stores the phone number on the login activity and then makes its hint view
                // visible.
                String phone = (String) this.payload;
                loginActivity.phoneNumber = phone;
                int visible = View.VISIBLE;
                loginActivity.hintText.setVisibility(visible);
                return;
            }
            case 13: { // keep animating the drawable while its view is still attached
                View host = (View) this.owner;
                com.google.firebase.messaging.ProgressAnimationState state = ((ProgressHolder) this.payload).state;
                // Reposts itself on each animation frame only while all three hold: the state is
                // running, the weak view reference still points to a live view, and a drawable is
                // set. As soon as any check fails nothing is reposted, and the loop ends.
                if (state.running) {
                    Reference viewRef = (WeakReference) state.viewReference;
                    if ((viewRef != null ? (View) viewRef.get() : null) != null) {
                        ProgressDrawable drawable = (ProgressDrawable) state.drawable;
                        if (drawable != null) {
                            host.invalidateDrawable(drawable);
                            // Invalidating before reposting means each frame redraws the drawable
                            // once. postOnAnimation runs this same runner again on the next frame.
                            androidx.core.view.ViewCompat.postOnAnimation(host, this);
                        }
                    }
                }
                return;
            }
            case 14: {
                // Same two-button dialog pattern as kind 7, with the pay web client's activity as
                // context and PermissionCallback2 handlers at indices 0 and 1.
                UiUtils.showAlertDialog(((PayWebViewClient) this.owner).activity,
                        StringUnscrambler.unscramble("")
                        .intern(), StringUnscrambler.unscramble("").intern(),
                        new PermissionCallback2(this, 0), new PermissionCallback2(this, 1));
                return;
            }
            case 15: { // send a stored entry first, then the new one; keep the new one if sending fails
                String logEntry = (String) this.owner;
                String prefsKey = StringUnscrambler.unscramble("")
                        .intern();
                Context context = (Context) this.payload;
                NetHelper helper = new NetHelper(2);
                try {
                    // Reads a previously stored entry. It is removed from the default shared
                    // preferences only when request returns non-null, and commit() makes that
                    // removal synchronous. Any Throwable is ignored, so a failed resend leaves the
                    // stored entry in place.
                    String pendingLog = SecureStorage.getDecrypted(context, prefsKey, null);
                    if (!TextUtils.isEmpty(pendingLog) && helper.request(context, pendingLog) != null) {
                        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(prefsKey).commit();
                    }
                } catch (Throwable ignored) {
                }
                try {
                    // lets the IOException handler below compile
                    if (false) {
                        throw (IOException) null;
                    }
                    // An empty or null new entry is neither sent nor stored. Only an IOException
                    // from the send stores the new entry encrypted under the same key for the next
                    // run. Other Throwables are ignored and the entry is not kept.
                    if (!TextUtils.isEmpty(logEntry)) {
                        helper.request(context, logEntry);
                    }
                } catch (IOException ignored) {
                    SecureStorage.putEncrypted(context, prefsKey, logEntry);
                } catch (Throwable ignored) {
                }
                return;
            }
            case 16: {
                // The adapter is switched to the payload list by assigning the reference, then
                // told to redraw all rows.
                ServerUrlAdapter adapter = ((ServerUrlListActivity) this.owner).adapter;
                ArrayList urls = (ArrayList) this.payload;
                adapter.servers = urls;
                adapter.notifyDataSetChanged();
                return;
            }
            case 17: {
                ServiceHelper helper = (ServiceHelper) this.payload;
                // Each run consumes exactly one node. The node must be queued in the helper before
                // the runner is run, otherwise an IllegalStateException is thrown.
                RequestQueueNode queueNode = helper.dequeue();
                if (queueNode == null) {
                    throw new IllegalStateException(StringUnscrambler.unscramble("")
                            .intern());
                }
                EventBusManager eventBusManager = (EventBusManager) this.owner;
                eventBusManager.dispatch(queueNode);
                return;
            }
            case 18: {
                // The payload is appended to a fixed prefix and loaded into the activity's view.
                // Any Exception, including a ClassCastException from a wrong owner or payload, is
                // swallowed.
                String scheme = StringUnscrambler.unscramble("")
                        .intern();
                try {
                    AuthActivity authActivity = (AuthActivity) this.owner;
                    StringBuilder sb = new StringBuilder(scheme);
                    sb.append((String) this.payload);
                    authActivity.a.loadUrl(sb.toString());
                } catch (Exception ignored) {
                }
                return;
            }
            case 19: {
                // Two-button dialog shown on the AuthActivity taken from the web client's owner
                // field, with SslDialogClickListener handlers at indices 0 and 1.
                UiUtils.showAlertDialog((AuthActivity) ((com.netease.nis.captcha.SslPromptWebViewClient) this.owner).owner,
                        StringUnscrambler.unscramble("")
                        .intern(), StringUnscrambler.unscramble("").intern(),
                        new SslDialogClickListener(this, 0), new SslDialogClickListener(this, 1));
                return;
            }
            case 20: {
                FriendApplicationCallback callback = (FriendApplicationCallback) this.owner;
                V2TIMFriendApplicationResult appResult = (V2TIMFriendApplicationResult) this.payload;
                // Copies the unread application count into the friend badge before refreshTab, so
                // the tab is drawn with the new count.
                callback.activity.friendBadge.unreadCount = appResult.getUnreadCount();
                MainActivity activity = callback.activity;
                activity.refreshTab(activity.friendBadge);
                return;
            }
            case 21: {
                V2TIMFriendApplicationResult appResult = (V2TIMFriendApplicationResult) this.payload;
                // Same flow as kind 20 for the minimalist main screen. It updates contactTab's
                // count and then calls the static refreshTab.
                int count = appResult.getUnreadCount();
                MainMinimalistActivity activity = ((FriendApplicationCallback2) this.owner).activity;
                EventRecord tab = activity.contactTab;
                tab.count = count;
                MainMinimalistActivity.refreshTab(activity, tab);
                return;
            }
            case 22: {
                MultiCallback callback = (MultiCallback) this.owner;
                PushMessagingFactory factory = (PushMessagingFactory) this.payload;
                // Acts only when executorProvider equals a fixed string. Any other value makes
                // this branch do nothing.
                if (StringUnscrambler.unscramble("").intern().equals((String) factory.executorProvider)) {
                    JSONObject json = (JSONObject) factory.policyProvider;
                    String msg = json.optString(StringUnscrambler.unscramble("").intern());
                    int toastLen = Toast.LENGTH_SHORT;
                    // A duration field of 2500 or more selects LENGTH_LONG, otherwise
                    // LENGTH_SHORT. For example, 3000 gives a long toast and 2000 a short one.
                    if (json.optInt(StringUnscrambler.unscramble("").intern())
                            >= 2500) {
                        toastLen = Toast.LENGTH_LONG;
                    }
                    Toast.makeText((Context) callback.second, msg, toastLen).show();
                    // After the toast, DelayedMessageTask is scheduled on a new Timer with the
                    // callback and factory, with toastLen passed as the delay.
                    new Timer().schedule(new DelayedMessageTask(callback, factory), toastLen);
                }
                return;
            }
            case 23: {
                RemoteConfig remoteConfig = (RemoteConfig) this.owner;
                try {
                    NetHelper helper = new NetHelper(1);
                    Context context = (Context) this.payload;
                    String url = StringUnscrambler.unscramble("")
                            .intern();
                    if (context != null) {
                        TextUtils.isEmpty(url);
                    }
                    // The request is made with an empty second argument and a true flag. Only a
                    // non-null result is parsed into the config and then saved, in that order.
                    Pair2 result = helper.doRequest(context, "", url, true);
                    if (result != null) {
                        RemoteConfig.parse(remoteConfig, result.second);
                        RemoteConfig.save(remoteConfig);
                    }
                } catch (Throwable ignored) {
                }
                return;
            }
            case 24: { // complete the continuation's task with the continuation's result
                ContinuationRunner continuationRunner = (ContinuationRunner) this.owner;
                Task upstream = (Task) this.payload;
                // Cancellation of the upstream task is passed on as cancellation, and the
                // continuation is not called.
                if (((TaskImpl) upstream).canceled) {
                    continuationRunner.impl.cancel();
                } else {
                    Object result;
                    try {
                        result = continuationRunner.continuation.apply(upstream);
                    } catch (TaskException ex) {
                        // A TaskException is unwrapped when its cause is an Exception. For
                        // example, a TaskException wrapping an IOException fails the task with the
                        // IOException. A non-Exception cause leaves the TaskException itself as
                        // the failure.
                        if (ex.getCause() instanceof Exception) {
                            continuationRunner.impl.setException((Exception) ex.getCause());
                            return;
                        }
                        continuationRunner.impl.setException(ex);
                        return;
                    } catch (Exception ex) {
                        continuationRunner.impl.setException(ex);
                        return;
                    }
                    // Reached only when apply returned normally, so the task gets exactly one of
                    // cancel, exception or result.
                    continuationRunner.impl.setResult(result);
                }
                return;
            }
            case 25: { // chain the task returned by the continuation
                ContinuationRunner continuationRunner = (ContinuationRunner) this.owner;
                TaskImpl impl = continuationRunner.impl;
                Task nextTask;
                try {
                    // Unlike kind 24, the continuation runs even for a canceled task. Its return
                    // value must be a Task whose outcome the runner then follows.
                    nextTask = (Task) continuationRunner.continuation.apply((Task) this.payload);
                } catch (TaskException ex) {
                    if (ex.getCause() instanceof Exception) {
                        impl.setException((Exception) ex.getCause());
                        return;
                    }
                    impl.setException(ex);
                    return;
                } catch (Exception ex) {
                    impl.setException(ex);
                    return;
                }
                // A null Task is reported through onFailure with a NullPointerException instead of
                // being chained.
                if (nextTask == null) {
                    continuationRunner.onFailure(new NullPointerException(StringUnscrambler.unscramble("")
                            .intern()));
                } else {
                    MainExecutor executor = TaskExecutors.mainExecutor;
                    // The continuation runner is registered on the next task for completion,
                    // failure and cancellation, all on the main executor.
                    nextTask.addOnCompleteListener(executor, continuationRunner);
                    TaskImpl nextImpl = (TaskImpl) nextTask;
                    TelemetryDispatcher dispatcher = nextImpl.callbackDispatcher;
                    dispatcher.enqueue(new TaskListenerWrapper((Executor) executor,
                            (OnCanceledListener2) continuationRunner));
                    // notifyIfCompleted is called after each enqueue, so a wrapper added to an
                    // already finished task is not left waiting for a completion that has already
                    // happened.
                    nextImpl.notifyIfCompleted();
                    dispatcher.enqueue(new TaskListenerWrapper((Executor) executor,
                            (OnCanceledListener) continuationRunner));
                    nextImpl.notifyIfCompleted();
                }
                return;
            }
            case 26: {
                notifyComplete();
                return;
            }
            case 27: {
                notifyFailure();
                return;
            }
            case 28: {
                notifySuccess();
                return;
            }
            default: { // run the success continuation and chain the task it returns
                TaskListenerWrapper wrapper = (TaskListenerWrapper) this.owner;
                TaskImpl nextTask;
                try {
                    // In this branch the wrapper's lock field holds the Continuation2, and then()
                    // is given the source task's result rather than the task.
                    Continuation2 continuation = (Continuation2) wrapper.lock;
                    Task sourceTask = (Task) this.payload;
                    nextTask = continuation.then(sourceTask.getResult());
                } catch (TaskException ex) {
                    if (ex.getCause() instanceof Exception) {
                        wrapper.onFailure((Exception) ex.getCause());
                        return;
                    }
                    wrapper.onFailure(ex);
                    return;
                } catch (CancellationException ex) {
                    wrapper.onCanceled();
                    return;
                } catch (Exception ex) {
                    wrapper.onFailure(ex);
                    return;
                }
                // Same chaining as kind 25, with the wrapper listening to the returned task.
                // then() must not return null here, because there is no null check before
                // callbackDispatcher is read.
                TelemetryDispatcher dispatcher = nextTask.callbackDispatcher;
                MainExecutor executor = TaskExecutors.mainExecutor;
                nextTask.addOnCompleteListener(executor, wrapper);
                dispatcher.enqueue(new TaskListenerWrapper((Executor) executor,
                        (OnCanceledListener2) wrapper));
                nextTask.notifyIfCompleted();
                dispatcher.enqueue(new TaskListenerWrapper((Executor) executor,
                        (OnCanceledListener) wrapper));
                nextTask.notifyIfCompleted();
                return;
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 6 has its own description. Every other kind falls back to Object.toString.
        int tag = this.kind;
        switch (tag) {
            case 6: {
                Runnable r = (Runnable) this.payload;
                String suffix = StringUnscrambler.unscramble("")
                        .intern();
                String description;
                // While drainQueue has a task in payload, the description includes that task.
                // Otherwise it shows a label for the executor's state.
                if (r != null) {
                    description = new StringBuilder(StringUnscrambler.unscramble("")
                            .intern()).append(r).append(suffix).toString();
                } else {
                    StringBuilder sb = new StringBuilder(StringUnscrambler.unscramble("")
                            .intern());
                    // State is read here without taking the deque's lock. States 1 to 4 each map
                    // to their own label, and any other value gets the default label.
                    int state = ((SerialExecutor) this.owner).state;
                    String value;
                    switch (state) {
                        case 1: {
                            value = StringUnscrambler.unscramble("")
                                    .intern();
                            break;
                        }
                        case 2: {
                            value = StringUnscrambler.unscramble("")
                                    .intern();
                            break;
                        }
                        case 3: {
                            value = StringUnscrambler.unscramble("").intern();
                            break;
                        }
                        case 4: {
                            value = StringUnscrambler.unscramble("")
                                    .intern();
                            break;
                        }
                        default: {
                            value = StringUnscrambler.unscramble("")
                                    .intern();
                            break;
                        }
                    }
                    description = sb.append(value).append(suffix).toString();
                }
                return description;
            }
            default: {
                return super.toString();
            }
        }
    }
}
