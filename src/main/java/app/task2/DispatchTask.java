/*
 * Packs many small, unrelated jobs into one Runnable: the constructor fixes kind, and run()
 * switches on it, casting target (and payload, for kind 12) to the type that branch expects. The
 * jobs cover activity immersion-bar state, native crash record parsing, upload and crash-directory
 * pruning, log cleanup, a data-report call, camera preview restarts, wake-lock release, server
 * probing, and failing a TaskCompletionSource. For kind 3 the public helpers applyStatusBar,
 * refreshLayout and releaseTarget work on the same ActivityImmersionState target that run() uses.
 * releaseTarget sets target to null, after which those helpers and the kind 3 branch of run() do
 * nothing.
 */
package app.task2;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alipay.sdk.app.PayResultActivity;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.bigkoo.wheelview.view.WheelView;
import com.chen.apilibrary.http.NetworkUtils;
import com.gyf.immersionbar.OSUtils;
import com.gyf.immersionbar.KeyboardFitLayoutListener;
import com.gyf.immersionbar.ActivityImmersionState;
import com.hjq.bar.TitleBar;
import com.journeyapps.barcodescanner.CameraPreview;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.crash.CrashDetailBean;
import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

import app.crash.CrashReportHelper;
import app.crash.CrashFileWatcher;
import app.crash.AppInfo;
import app.crash.ReportUtils;
import app.crash.ReportUploader;
import app.chat.ActionCallback;
import result.ResultCallback;
import app.util5.ServiceHelper;
import app.diagnostics.CryptoServerUtils;
import app.callback.CallbackDispatcher;
import app.dns.WeightComparator;
import pending.CallbackHandle;
import app.login3.PreMobileListener;
import probe.ServerProbeCallback;
import refresh.RefreshController;
import refresh.RefreshTrigger;
import app.wakelock.WakeLockManager;
import app.dialog.PingCallback;
import app.dispatch2.OnCanceledListener;
import app.dispatch2.TaskCompletionSource;
import app.dispatch2.TaskListenerWrapper;
import server.select.ServerSelector;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import app.im.client.ui.login.newui.NewLoginActivity;
import app.im.client.ui.login.newui.ServerUrlView;

/**
 * Runnable whose work is chosen by {@code kind}; {@code target} holds the object that work acts on.
 */
public final class DispatchTask implements Runnable {
    /**
     * Fixed at construction and never changed; run() uses it as the switch key, so it decides how
     * target and payload are cast.
     */
    public final int kind;
    /**
     * Not final, because releaseTarget clears it; every kind 3 path checks it for null before use.
     */
    public Object target;
    /**
     * Set only by the ServiceHelper constructor, and read only by the kind 12 branch, which passes
     * it to the report call.
     */
    public Object payload;

    public DispatchTask(Activity activity) {
        kind = 3;
        // Fields start out null, so target is still null here and the check comes down to activity
        // != null; with a null activity, target stays null and kind 3 work does nothing.
        if (activity != null && (ActivityImmersionState) target == null) {
            target = new ActivityImmersionState(activity);
        }
    }

    /**
     * Builds a kind 2 task whose target is the handle; host is not stored.
     */
    public DispatchTask(TaskHost host, CallbackHandle handle) {
        kind = 2;
        target = handle;
    }

    /**
     * Accepts any kind; run() sends values outside 0–24 to the default branch, which casts target
     * to TaskCompletionSource.
     */
    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The only constructor that sets payload: helper is the object whose secondary field is called
     * in case 12, and request is the argument passed to that call.
     */
    public DispatchTask(ServiceHelper helper, DataReportRequest request) {
        kind = 12;
        target = helper;
        payload = request;
    }

    public void clearPendingFlag() {
        ActivityImmersionState impl = (ActivityImmersionState) target;
        // getClass() on params only runs when barsApplied is true, and it throws
        // NullPointerException if params is null.
        if (impl != null && impl.barsApplied) impl.params.getClass();
    }

    public void applyStatusBar() {
        ActivityImmersionState impl = (ActivityImmersionState) target;
        if (impl != null) {
            // n() always runs first; after that, exactly one of d() or e() runs.
            impl.n();
            // Outside EMUI 3.x, d() always runs; on EMUI 3.x, e() is chosen only when barsApplied
            // is true, h is false and params.o is set.
            if (!com.gyf.immersionbar.OSUtils.isEMUI3_x()) {
                impl.d();
            } else if (impl.barsApplied && !impl.h && impl.params.o) {
                impl.e();
            } else {
                impl.d();
            }
            clearPendingFlag();
        }
    }

    /**
     * Detaches the state from everything it was registered with, then drops it, so later calls and
     * kind 3 runs become no-ops.
     */
    public void releaseTarget() {
        ActivityImmersionState impl = (ActivityImmersionState) target;
        if (impl != null) {
            if (impl.activity != null) {
                KeyboardFitLayoutListener observer = impl.keyboardListener;
                if (observer != null) {
                    // The listener is removed from the view tree only if it is registered, and the
                    // flag is reset so a second release skips it.
                    if (observer.registered) {
                        observer.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(observer);
                        observer.registered = false;
                    }
                    impl.keyboardListener = null;
                }
                // Drops this state from the shared listener list, so the registry no longer holds
                // a reference to the activity state.
                ArrayList observers = com.gyf.immersionbar.NavBarListenerRegistry.instance.listeners;
                if (observers != null) {
                    observers.remove(impl);
                }
                com.gyf.immersionbar.NotchScreenObserver config = com.gyf.immersionbar.NotchObserverHolder.instance;
                impl.params.getClass();
                config.getClass();
            }
            // When j is set, the parent state's keyboardEnabled is put back to its saved
            // keyboardSetting.
            if (impl.j) {
                ActivityImmersionState parent = impl.parentState;
                if (parent != null) parent.params.keyboardEnabled = parent.keyboardSetting;
            }
            // barsApplied is cleared before target is dropped, so anything still holding the state
            // sees it as not applied.
            impl.barsApplied = false;
            target = null;
        }
    }

    public void refreshLayout() {
        ActivityImmersionState impl = (ActivityImmersionState) target;
        if (impl != null) {
            impl.n();
            // e() is considered only when h is false, bars are applied and params exists;
            // otherwise only n() has run.
            if (!impl.h && impl.barsApplied && impl.params != null) {
                // Same EMUI 3.x test as applyStatusBar, but this one checks params.p instead of
                // params.o.
                if (com.gyf.immersionbar.OSUtils.isEMUI3_x() && impl.params.p) {
                    impl.e();
                } else {
                    impl.params.getClass();
                }
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ApiClientManager2) target).handleConnected();
                return;
            case 1: {
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) target;
                // The dispatcher holds the client manager; the disconnect reason is the client's
                // class name with a fixed suffix appended.
                ApiClientManager2 clientManager2 = (ApiClientManager2) callbackDispatcher.target;
                clientManager2.client.disconnect(clientManager2.client.getClass().getName()
                        .concat(StringUnscrambler._se_v1("").intern()));
                return;
            }
            case 2:
                throw null;
            case 3: {
                // Target may already be null after releaseTarget, and the activity may be null
                // too; either case returns without work.
                ActivityImmersionState impl = (ActivityImmersionState) target;
                if (impl != null) {
                    Activity act = impl.activity;
                    if (act != null) {
                        // The bar-size object is built and then discarded before applyStatusBar
                        // runs.
                        new com.gyf.immersionbar.ActivityBarSizes(act);
                        applyStatusBar();
                    }
                }
                return;
            }
            case 4:
                ((android.app.Activity) target).finish();
                return;
            case 5:
                ((com.alipay.sdk.widget.j_2) target).a.finish();
                return;
            case 6:
                ((View) target).setEnabled(true);
                return;
            case 7: {
                // Reads a pending native crash record, reports it, then prunes the crash directory
                String fileName = StringUnscrambler._se_v1("").intern();
                NativeCrashHandler entry = (NativeCrashHandler) target;
                Context context = entry.a;
                ReportUploader uploader = entry.i;
                Context invokeF = entry.a;
                String lockKey = StringUnscrambler._se_v1("").intern();
                CrashDetailBean detail = null;
                // All crash parsing and pruning runs only if the lock file can be taken; otherwise
                // the branch just logs and returns.
                if (!ReportUtils.acquireFileLock(context, lockKey)) {
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 0);
                } else {
                    String logDir = NativeCrashHandler.l;
                    ServiceHelper helper = entry.d;
                    Context context2 = invokeF;
                    // Parsing needs a context, the static log directory and the helper; if any is
                    // missing, it logs at level 3 and skips straight to pruning.
                    if (context2 != null && logDir != null && helper != null) {
                        File crashFile = new File(logDir, fileName);
                        if (crashFile.exists() && crashFile.canRead()) {
                            BufferedInputStream dis = null;
                            try {
                                dis = new BufferedInputStream(new FileInputStream(crashFile));
                                // The record must start with a fixed null-terminated header; any
                                // other header, or an empty stream, is logged with the value read
                                // and no detail is built.
                                String magic = CrashReportHelper.readNullTerminatedString(dis);
                                if (magic == null || !magic.equals(StringUnscrambler._se_v1("").intern())) {
                                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3, magic);
                                } else {
                                    HashMap additionalInfo = new HashMap<>();
                                    // Reads key/value string pairs until a key read returns null;
                                    // only that clean end builds a CrashDetailBean from the
                                    // collected map.
                                    while (true) {
                                        String key = CrashReportHelper.readNullTerminatedString(dis);
                                        if (key == null) {
                                            detail = CrashReportHelper.buildCrashDetail(
                                                    context2, additionalInfo, helper);
                                            break;
                                        }
                                        String value = CrashReportHelper.readNullTerminatedString(dis);
                                        if (value == null) {
                                            // A key with no value stops the loop and leaves detail
                                            // null, so a truncated record is never uploaded.
                                            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3, key);
                                            break;
                                        }
                                        additionalInfo.put(key, value);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                if (dis != null) {
                                    try {
                                        dis.close();
                                    } catch (IOException e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3);
                    }
                    if (detail != null) {
                        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 0);
                        uploader.getClass();
                        // The detail goes through sendCrash(detail, false) only when uploadCrash
                        // returns false.
                        if (!ReportUploader.uploadCrash(detail)) {
                            uploader.sendCrash(detail, false);
                        }
                        String localLogDir = NativeCrashHandler.l;
                        // Four fixed names in the log directory are added to the shared static
                        // list; this code only adds to it, so every entry already there is tried
                        // again as well.
                        ArrayList createdFiles2 = CrashReportHelper.createdFiles;
                        if (localLogDir != null) {
                            createdFiles2.add(new File(localLogDir, fileName));
                            createdFiles2.add(new File(localLogDir, StringUnscrambler._se_v1("").intern()));
                            createdFiles2.add(new File(localLogDir, StringUnscrambler._se_v1("").intern()));
                            createdFiles2.add(new File(localLogDir, StringUnscrambler._se_v1("").intern()));
                        }
                        if (createdFiles2 != null && createdFiles2.size() > 0) {
                            Iterator<File> it = createdFiles2.iterator();
                            while (it.hasNext()) {
                                File createdFile = it.next();
                                // Only files that exist and are writable are deleted and logged;
                                // the rest stay in the list.
                                if (createdFile.exists() && createdFile.canWrite()) {
                                    createdFile.delete();
                                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1,
                                            createdFile.getAbsoluteFile());
                                }
                            }
                        }
                    }
                    // The window is [today start − 7 days, today start + 1 day); with today
                    // starting at T, files modified before T−7d or at T+1d or later are deleted.
                    long cutoff = ReportUtils.getTodayStartMillis() - 604800000L;
                    long maxAge = ReportUtils.getTodayStartMillis() + 86400000L;
                    File crashDir = new File(NativeCrashHandler.l);
                    if (crashDir.exists() && crashDir.isDirectory()) {
                        try {
                            File[] files = crashDir.listFiles();
                            if (files != null && files.length != 0) {
                                // The order from WeightComparator(3) decides which files go first
                                // toward the size limit.
                                Arrays.sort(files, new WeightComparator(3));
                                int successCount = 0;
                                int candidateCount = 0;
                                long totalSize = 0L;
                                for (File f : files) {
                                    long mTime = f.lastModified();
                                    // The running total includes deleted files too: with three 100
                                    // MiB files, the first leaves 100 MiB and is kept, and the
                                    // second reaches 200 MiB (209715200) so it and the third are
                                    // deleted.
                                    totalSize += f.length();
                                    // Delete files outside the time window or beyond the total size budget
                                    if (mTime < cutoff || mTime >= maxAge || totalSize >= 209715200L) {
                                        String filePath = f.getAbsolutePath();
                                        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 0, filePath);
                                        candidateCount++;
                                        if (f.delete()) {
                                            successCount++;
                                        }
                                    }
                                }
                                // Logs how many files were candidates and how many delete() calls
                                // succeeded; these can differ.
                                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1,
                                        candidateCount, successCount);
                            }
                        } catch (Throwable t) {
                            // Any failure while listing or deleting is logged, and the lock file
                            // is still removed after this.
                            ReportUtils.logThrowable(2, t);
                        }
                    }
                    // Releases the lock taken at the start; this only happens on the path that
                    // acquired it.
                    ReportUtils.deleteFileInFilesDir(invokeF, lockKey);
                }
                return;
            }
            case 8:
                ActionCallback.uploadRecords((ArrayList) target);
                return;
            case 9: {
                ResultCallback loadResult = (ResultCallback) target;
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
                try {
                    String className = StringUnscrambler._se_v1("").intern();
                    // Loads the class by name; if the class is missing, the outer catch logs at
                    // level 0 and skips the success log.
                    Class<?> rClass = Class.forName(className);
                    String value = StringUnscrambler._se_v1("").intern();
                    AppInfo appInfo = (AppInfo) loadResult.target;
                    appInfo.getClass();
                    String fieldName = StringUnscrambler._se_v1("").intern();
                    try {
                        Field field = rClass.getDeclaredField(fieldName);
                        field.setAccessible(true);
                        // A null receiver means the field is static; a missing or inaccessible
                        // field is ignored and the success log still runs.
                        field.set(null, value);
                    } catch (Exception e) {
                    }
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
                } catch (Throwable th) {
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 0);
                }
                return;
            }
            case 10: {
                CrashFileWatcher watcher = (CrashFileWatcher) target;
                // This is a length of time, not a timestamp: seven days plus the time since today
                // began, so at 10:00 it is 7 days 10 hours in milliseconds.
                long cutoff2 = (System.currentTimeMillis() + 604800000L)
                        - ReportUtils.getTodayStartMillis();
                String logPath = watcher.crashDir;
                String LOG_PREFIX = StringUnscrambler._se_v1("").intern();
                String LOG_SUFFIX = StringUnscrambler._se_v1("").intern();
                // The same cutoff and directory are used with three prefixes, and a fourth call
                // pairs the last prefix with a different suffix.
                ReportUtils.cleanOldFiles(logPath, LOG_PREFIX, cutoff2, LOG_SUFFIX);
                ReportUtils.cleanOldFiles(logPath, StringUnscrambler._se_v1("").intern(), cutoff2, LOG_SUFFIX);
                LOG_PREFIX = StringUnscrambler._se_v1("").intern();
                ReportUtils.cleanOldFiles(logPath, LOG_PREFIX, cutoff2, LOG_SUFFIX);
                ReportUtils.cleanOldFiles(logPath, LOG_PREFIX, cutoff2, StringUnscrambler._se_v1("").intern());
                return;
            }
            case 11:
                try {
                    // Failures while flushing logs are logged and not thrown out of run().
                    ServiceHelper.flushOldLogs((ServiceHelper) target);
                } catch (Exception e) {
                    CryptoServerUtils.logThrowable(e);
                }
                return;
            case 12:
                try {
                    // On success, the static lastReport holds the result the helper's secondary
                    // object returned for the payload request.
                    ServiceHelper.lastReport = ((com.alipay.tscenter.biz.rpc.report.general.a_2)
                            ((ServiceHelper) target).secondary).a((DataReportRequest) payload);
                } catch (Throwable th) {
                    // On any throwable, lastReport is still replaced, with a failed result whose
                    // resultCode is a fixed prefix followed by the full stack trace.
                    DataReportResult errorResult = new DataReportResult();
                    ServiceHelper.lastReport = errorResult;
                    errorResult.success = false;
                    StringBuilder sb = new StringBuilder(
                            StringUnscrambler._se_v1("").intern());
                    StringWriter sw = new StringWriter();
                    th.printStackTrace(new PrintWriter(sw));
                    errorResult.resultCode = sb.append(sw.toString()).toString();
                    StringWriter sw2 = new StringWriter();
                    th.printStackTrace(new PrintWriter(sw2));
                    sw2.toString();
                }
                return;
            case 13:
            {
                // the preview restarts after a rotation (the library's own rotation check is private)
                CameraPreview preview = (CameraPreview) ((ResultCallback) target).target;
                // Only an active preview is restarted; an inactive one is left alone instead of
                // being started.
                if (preview.isPreviewActive()) {
                    preview.pause();
                    preview.resume();
                }
                return;
            }
            case 14: {
                RefreshTrigger trigger = (RefreshTrigger) target;
                RefreshController controller = (RefreshController) trigger.controller;
                // scheduled is reset before refresh() runs, so the controller no longer counts
                // this trigger as pending while it refreshes.
                controller.scheduled = false;
                controller.refresh();
                return;
            }
            case 15: {
                // dm7's own auto-focus step: the library does the checks, the autoFocus call and the retry itself.
                ((me.dm7.barcodescanner.core.CameraPreview) target).safeAutoFocus();
                return;
            }
            case 16: {
                NewLoginActivity loginActivity = (NewLoginActivity) ((PreMobileListener) target).activity;
                // Clears the stored number and hides the hint; 8 is View.GONE, so the hint also
                // gives up its layout space.
                loginActivity.phoneNumber = null;
                loginActivity.hintText.setVisibility(8);
                return;
            }
            case 17: {
                ServerUrlView serverUrlView = (ServerUrlView) target;
                // The work runs on a new thread rather than on the thread that ran this task.
                new Thread(new androidx.room.LoginScreenRunnable(serverUrlView, 15)).start();
                return;
            }
            case 18:
                ((PayResultActivity) target).finish();
                return;
            case 19: {
                WheelView wheelView = (WheelView) target;
                wheelView.e.onItemSelected(wheelView.getCurrentItem());
                return;
            }
            case 20: {
                WakeLockManager manager = (WakeLockManager) target;
                Object mutex = manager.mutex;
                // The check, the listener calls and the release all happen under the manager's
                // mutex, so other code that locks it cannot interleave.
                synchronized (mutex) {
                    if (manager.isHeld()) {
                        Log.e(StringUnscrambler._se_v1("").intern(),
                                String.valueOf(manager.tag)
                                        .concat(StringUnscrambler._se_v1("").intern()));
                        manager.notifyListeners();
                        // Held state is checked again after the listeners run; if it is still
                        // held, refCount is forced to 1 just before release(), whatever the
                        // earlier count was.
                        if (manager.isHeld()) {
                            manager.refCount = 1;
                            manager.release();
                        }
                    }
                }
                return;
            }
            case 21:
                // The listener is called while holding the wrapper's lock, so it is serialized
                // with other code that synchronizes on that lock.
                synchronized (((TaskListenerWrapper) target).lock) {
                    ((OnCanceledListener)
                            ((TaskListenerWrapper) target).listener).onCanceled();
                }
                return;
            case 22: {
                TitleBar bar = (TitleBar) target;
                // The bar registers itself as its own layout-change listener.
                bar.addOnLayoutChangeListener(bar);
                return;
            }
            case 23: {
                // A single callback serves both paths, so a fresh probe and a cached choice reach
                // the same handling.
                ServerProbeCallback probeCallback = new ServerProbeCallback(this, 3);
                String TAG_DISPATCH = StringUnscrambler._se_v1("").intern();

                Log.d(TAG_DISPATCH, StringUnscrambler._se_v1("").intern());

                String PREF_LAST_PROBE_TIME = StringUnscrambler._se_v1("").intern();
                // A missing stored time defaults to 0, so the first run always probes.
                long lastProbeTime = ((Long) Hawk.get(PREF_LAST_PROBE_TIME, 0L)).longValue();
                long now = System.currentTimeMillis();

                // Probe again only if the last probe is older than two hours
                if (now - lastProbeTime > 7200000) {
                    Log.d(TAG_DISPATCH, StringUnscrambler._se_v1("").intern());
                    // The timestamp is written before the probe starts, so even a failed probe
                    // holds off another one for two hours.
                    Hawk.put(PREF_LAST_PROBE_TIME, Long.valueOf(System.currentTimeMillis()));
                    ServerSelector.probeUrl(0, new androidx.core.view.inputmethod.MultiPurposeCallback(probeCallback, 19));
                } else {
                    Log.d(TAG_DISPATCH, StringUnscrambler._se_v1("").intern());
                    // Without a probe, the fastest server already known is passed straight to the
                    // callback.
                    probeCallback.onServerSelected(ServerSelector.findFastestServer());
                }
                return;
            }
            case 24:
                try {
                    app.im.client.ui.login.newui.ServerUrlView serverUrlView2 =
                            (app.im.client.ui.login.newui.ServerUrlView) target;
                    // The delay to the current server URL is reported to the PingCallback; setup
                    // exceptions are printed, not thrown.
                    NetworkUtils.getNetworkDelay(CryptoServerUtils.getServerUrl(),
                            new PingCallback(serverUrlView2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                // Every unmatched kind fails the task source with an IOException; the warning is
                // logged only when trySetException returns true.
                if (((TaskCompletionSource) target)
                        .trySetException(new IOException(StringUnscrambler._se_v1("").intern()))) {
                    Log.w(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
                }
                return;
        }
    }
}
