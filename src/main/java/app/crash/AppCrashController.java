/*
 * Serves three unrelated roles, and the constructor used decides which one an instance has. The
 * Context constructor wires up crash reporting: it builds a report uploader and a crash handler,
 * obtains a native handler and a file watcher that later controllers share, and links the native
 * handler into the app info. The quick-login constructor holds an activity, a checkbox and three
 * layouts through weak references, and the LoginViewCallback methods act on them only while they
 * are still reachable. The preferences constructor, reached through load, fills a deque from one
 * stored delimited string. Each group of methods casts the five fields to the types only its own
 * constructor stores, so calling it on an instance built another way throws ClassCastException.
 */
package app.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import apkmanager.stringen.v1.StringUnscrambler;

import com.netease.nis.quicklogin.ui.YDQuickLoginActivity;
import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

import app.quicklogin.LoginViewCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class AppCrashController implements LoginViewCallback {
    /**
     * getInstance returns whatever is stored here, which may be null, since no constructor in this
     * class assigns it.
     */
    public static AppCrashController instance;
    /**
     * Overwritten with 1004 each time the crash-reporting constructor runs.
     */
    public static int code;
    // Each constructor stores its own, unrelated values in these shared fields.
    public final Object context;
    public final Object uploader;
    public final Object crashHandler;
    public final Object nativeHandler;
    public final Object fileWatcher;

    public AppCrashController(Context context, TaskScheduler taskScheduler) {
        code = 1004;
        Context appContext;
        // Prefers the application context so the stored reference outlives any activity passed in;
        // it falls back to the given context when that is null, and stays null when context itself
        // is null.
        if (context == null || (appContext = context.getApplicationContext()) == null) {
            appContext = context;
        }
        this.context = appContext;
        LoginComponent loginComponent = LoginComponent.getInstance();
        TaskDispatcher taskDispatcher = TaskDispatcher.getInstance();
        // prepare runs before the uploader and both handlers are created.
        CrashSetup.prepare();
        ReportUploader reportUploader = new ReportUploader(appContext, taskDispatcher, loginComponent);
        this.uploader = reportUploader;
        AppInfo appInfo = AppInfo.getInstance(appContext);
        this.crashHandler = new CrashHandler(appContext, reportUploader, loginComponent, appInfo);
        NativeCrashHandler nativeCrashHandler;
        // The class lock makes the null check and the creation one step, so concurrent controllers
        // all get the same native handler, built from the first caller's context, app info,
        // scheduler and uploader.
        synchronized (NativeCrashHandler.class) {
            if (NativeCrashHandler.j == null) {
                NativeCrashHandler.j = new NativeCrashHandler(appContext, appInfo, taskScheduler, reportUploader);
            }
            nativeCrashHandler = NativeCrashHandler.j;
        }
        this.nativeHandler = nativeCrashHandler;
        appInfo.crashHandler = (NativeCrashHandler) this.nativeHandler;
        // Created once and then reused, so later controllers keep the first watcher even when they
        // pass different arguments.
        if (CrashFileWatcher.instance == null) {
            CrashFileWatcher.instance = new CrashFileWatcher(appContext, appInfo, taskScheduler, reportUploader);
        }
        this.fileWatcher = CrashFileWatcher.instance;
    }

    /**
     * Weak references let the activity and its views be collected after it closes, and each
     * callback below checks for a cleared reference before using one.
     */
    public AppCrashController(YDQuickLoginActivity yDQuickLoginActivity, CheckBox checkBox, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3) {
        this.context = new WeakReference(yDQuickLoginActivity);
        this.uploader = new WeakReference(checkBox);
        this.crashHandler = new WeakReference(relativeLayout);
        this.nativeHandler = new WeakReference(relativeLayout2);
        this.fileWatcher = new WeakReference(relativeLayout3);
    }

    /**
     * Only the deque is ready for use here; load fills it.
     */
    public AppCrashController(SharedPreferences sharedPreferences, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
        this.nativeHandler = new ArrayDeque();
        this.context = sharedPreferences;
        this.uploader = StringUnscrambler._se_v1("").intern();
        this.crashHandler = StringUnscrambler._se_v1("").intern();
        this.fileWatcher = scheduledThreadPoolExecutor;
    }

    public static synchronized AppCrashController getInstance() {
        AppCrashController appCrashController;
        synchronized (AppCrashController.class) {
            appCrashController = instance;
        }
        return appCrashController;
    }

    @Override
    public final void finishActivity() {
        // Does nothing once the activity has been collected.
        Object t = ((WeakReference) this.context).get();
        if (t != null) {
            ((YDQuickLoginActivity) t).finish();
        }
    }

    @Override
    public final boolean isCheckBoxChecked() {
        Object t = ((WeakReference) this.uploader).get();
        if (t != null) {
            return ((CheckBox) t).isChecked();
        }
        // A collected checkbox reads as checked.
        return true;
    }

    /**
     * Index 1 targets the second layout, index 0 the third, and any other index, such as 2 or -1,
     * the first; a collected layout turns the call into a no-op.
     */
    @Override
    public final void removeFromLayout(int i, View view) {
        Object defaultContainer = this.crashHandler;
        Object zeroContainer = this.fileWatcher;
        Object oneContainer = this.nativeHandler;
        if (i == 1) {
            Object t = ((WeakReference) oneContainer).get();
            if (t != null) {
                ((RelativeLayout) t).removeView(view);
                return;
            }
            return;
        }
        if (i == 0) {
            Object t2 = ((WeakReference) zeroContainer).get();
            if (t2 != null) {
                ((RelativeLayout) t2).removeView(view);
                return;
            }
            return;
        }
        Object t3 = ((WeakReference) defaultContainer).get();
        if (t3 != null) {
            ((RelativeLayout) t3).removeView(view);
        }
    }

    @Override
    public final void setCheckBoxChecked(boolean checked) {
        Object t = ((WeakReference) this.uploader).get();
        if (t != null) {
            ((CheckBox) t).setChecked(checked);
        }
    }

    /**
     * Builds a new controller on every call instead of reusing instance, then, holding the deque's
     * monitor, clears the deque and refills it from the value stored under the key held in
     * uploader, split on the separator held in crashHandler.
     */
    public static AppCrashController load(SharedPreferences sharedPreferences, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
        AppCrashController appCrashController = new AppCrashController(sharedPreferences, scheduledThreadPoolExecutor);
        synchronized (appCrashController.nativeHandler) {
            ((ArrayDeque) appCrashController.nativeHandler).clear();
            String string = ((SharedPreferences) appCrashController.context).getString((String) appCrashController.uploader, "");
            // Text that is empty or lacks the separator leaves the deque empty, even when it holds
            // a single value.
            if (!TextUtils.isEmpty(string) && string.contains((String) appCrashController.crashHandler)) {
                // split treats the separator as a regular expression, and the -1 limit keeps
                // trailing pieces; empty pieces are dropped below, so a stored a, separator, b,
                // separator, separator, c yields a, b and c in that order.
                String[] split = string.split((String) appCrashController.crashHandler, -1);
                if (split.length == 0) {
                    Log.e(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
                }
                for (String str : split) {
                    if (!TextUtils.isEmpty(str)) {
                        ((ArrayDeque) appCrashController.nativeHandler).add(str);
                    }
                }
            }
        }
        return appCrashController;
    }
}
