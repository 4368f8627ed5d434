/*
 * Bundles many unrelated helpers into one class whose constructors choose a numeric kind and put
 * objects of different types into two untyped slots, primary and secondary. Each method casts
 * those slots to the types its matching constructor stored, so an instance only works with the
 * methods written for its layout; any other pairing fails with a ClassCastException. The helpers
 * cover resource lookups by name, reporting and pruning a log directory, an exclusive file lock,
 * an HTTP POST upload, login and messaging callbacks that hand work to a single-thread executor or
 * the UI thread, and a locked FIFO request queue. They also cover discovery of transport backends
 * from service metadata, JSON persistence of report state through a temp file and rename, assembly
 * of crash detail beans, and failing pending task sources.
 */
package app.util5;

import app.auth.Preconditions;
import app.availability.ApiErrorHandler;
import app.callback3.ResultCallback;
import app.chat.ActionCallback;
import app.chat.RequestQueueNode;
import app.click.MultiCallback;
import app.command.StringUtil;
import app.config2.AppContextHolder;
import app.core.CoreModule;
import app.crash.AppCrashController;
import app.crash.AppInfo;
import app.crash.Callback2;
import app.crash.CrashReportHelper;
import app.crash.CrashFileWatcher;
import app.crash.DeviceInfo;
import app.crash.ReportUtils;
import app.crash.TaskRunner;
import app.crash.UploadTask;
import app.crash.UserInfoReporter;
import app.dispatch2.OnCompleteListener;
import app.dispatch2.Task;
import app.dispatch2.TaskCompletionSource;
import app.lifecycle.LifecycleHook;
import app.login.DispatchRunnable;
import app.login.TaskCallback;
import app.login.UserWriteTask;
import app.login.ui.UserLoginCallback;
import app.login3.LoginByCodeCallback;
import app.login3.UserLoginListener;
import app.net.NetworkHelper;
import app.net3.NetHelper;
import app.persist.ReportData;
import app.report.ReportService;
import app.report.StringCodec;
import app.state.ReportState;
import app.text.TextHelper;
import app.util3.AppUtils;
import app.util4.AppHelper;
import apkmanager.stringen.v1.StringUnscrambler;
import api.errors.StatusException;
import sequences.SecureStorage;
import transport.backend.BackendRegistry;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;

import androidx.room.Room;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h_2;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.chen.database.AppDatabase;
import com.chen.database.entity.User;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.common.R;
import com.google.android.gms.common.api.Status;
import com.netease.nis.basesdk.Logger;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.biz.UserInfoBean;
import com.tencent.bugly.crashreport.crash.CrashDetailBean;
import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.TIMAppService;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean.UserInfo;
import im.chat.client.main.login.LoginActivity;
import im.chat.client.main.login.LoginByCodeActivity;
import app.im.client.ui.login.account.AccountListActivity;
import app.im.client.ui.login.newui.NewAccountListActivity;
import app.im.client.ui.login.newui.NewLoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several callback interfaces at once, but each callback is only usable on an instance
 * built with the slot layout it casts to. For example, onUserReady needs a User in primary and a
 * login activity in secondary, while onComplete needs a TaskCompletionSource in primary and
 * another helper holding a source map in secondary.
 */
public final class ServiceHelper implements OnCompleteListener, Callback2, TaskCallback, LifecycleHook, V2TIMCallback
{
    /**
     * Filled lazily by obtainInstance. Being volatile, a thread that reads a non-null value also
     * sees the Context and Resources assigned before the instance was published.
     */
    public static volatile ServiceHelper cachedInstance;
    public static DataReportResult lastReport;
    public static ServiceHelper spareInstance;
    public static ServiceHelper instance;
    /**
     * Fixed at construction. The switches in the constructors, onUserReady, onError, onSuccess and
     * toString branch on it, so it must agree with what primary and secondary actually hold.
     */
    public final int kind;
    /**
     * Untyped slot whose real type depends on the constructor. Depending on the layout it holds a
     * weak map, a SparseIntArray, a Context, Resources, an RPC proxy, the user DAO, a File, a
     * FileChannel, a list, a queue head or a User. Methods cast it without checking.
     */
    public Object primary;
    /**
     * Second untyped slot, paired with primary by each constructor. Depending on the layout it
     * holds a weak map, a package name, an executor, a FileLock, a holder, a queue tail or an
     * activity. postWithRetries replaces it with a header map.
     */
    public Object secondary;

    public ServiceHelper(final int kind) {
        this.kind = kind;
        // Every kind except 11 gets two synchronized weak-key maps, the layout notifyListeners and
        // onComplete rely on. An entry disappears on its own once its key is no longer referenced
        // elsewhere.
        switch (kind) {
            default: {
                this.primary = Collections.synchronizedMap(new WeakHashMap());
                this.secondary = Collections.synchronizedMap(new WeakHashMap());
                break;
            }
            // Kind 11 pairs an empty SparseIntArray with the shared ApiErrorHandler instance.
            case 11: {
                final ApiErrorHandler api_ERROR_HANDLER = ApiErrorHandler.INSTANCE;
                this.primary = new SparseIntArray();
                this.secondary = api_ERROR_HANDLER;
                break;
            }
        }
    }

    /**
     * Leaves both slots null so the caller can fill them; obtainInstance uses this with kind 13.
     * The boolean only selects this overload.
     */
    public ServiceHelper(final int kind, final boolean b) {
        this.kind = kind;
    }

    public ServiceHelper(final Context context, final int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 22 keeps the raw Context and an empty secondary, the layout loadBackendFactory
            // expects. That method reads the Context from primary and builds its backend map into
            // secondary on first use.
            case 22: {
                this.secondary = null;
                this.primary = context;
                break;
            }
            default: {
                // Every other kind stores Resources and the name of the package that owns a known
                // string resource, which getStringByName passes to getIdentifier. A null context
                // fails here before any field is set.
                Preconditions.checkNotNull(context);
                final Resources resources = context.getResources();
                this.primary = resources;
                this.secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
                break;
            }
        }
    }

    /**
     * Creates two RPC proxies for the given group from one factory and one shared config.
     * flushOldLogs later casts the primary slot of ReportService.reportClient back to the first
     * proxy type and calls it.
     */
    public ServiceHelper(final Context context, final String rpcGroup) {
        this.kind = 0;
        this.primary = null;
        this.secondary = null;
        final aa rpcConfig = new aa();
        rpcConfig.a(rpcGroup);
        final h_2 rpcFactory = new h_2(context);
        this.primary = (com.alipay.tscenter.biz.rpc.a.a_2) rpcFactory.a(com.alipay.tscenter.biz.rpc.a.a_2.class, rpcConfig);
        this.secondary = (com.alipay.tscenter.biz.rpc.report.general.a_2) rpcFactory.a(
                com.alipay.tscenter.biz.rpc.report.general.a_2.class, rpcConfig);
    }

    public ServiceHelper(final BaseLightActivity baseLightActivity) {
        this.kind = 1;
        // Kind 1 layout. The single-thread executor in secondary runs every UserWriteTask that
        // onUserReady submits, one at a time and in submission order, so writes to the user table
        // never overlap.
        this.secondary = Executors.newSingleThreadExecutor();
        // Double-checked creation of the shared Room database, so the builder runs at most once
        // under the class lock. Both migrations are registered before build so an older on-disk
        // schema can be upgraded.
        if (AppDatabase.instance == null) {
            synchronized (AppDatabase.class) {
                if (AppDatabase.instance == null) {
                    AppDatabase.instance = Room.databaseBuilder(baseLightActivity.getApplicationContext(), AppDatabase.class,
                            StringUnscrambler.unscramble("").intern()).addMigrations(AppDatabase.firstMigration)
                            .addMigrations(AppDatabase.secondMigration).build();
                }
            }
        }
        // The DAO obtained here is what the UserWriteTask instances receive through this helper.
        this.primary = AppDatabase.instance.userDao();
    }

    public ServiceHelper(final CoreModule coreModule, final NetworkHelper networkHelper) {
        this.kind = 3;
        // Kind 3 keeps the CoreModule in primary and a fixed string in secondary.
        this.secondary = StringUnscrambler.unscramble("").intern();
        this.primary = coreModule;
    }

    /**
     * Kind 9 layout. toString prints the simple class name of secondary and the strings that
     * appendEntry collects in the primary list.
     */
    public ServiceHelper(final Object secondary) {
        this.kind = 9;
        this.secondary = secondary;
        this.primary = new ArrayList();
    }

    /**
     * Puts the first argument in primary and the second in secondary, with the caller choosing the
     * kind.
     */
    public ServiceHelper(final Object o, final Object o2, final int n) {
        this.kind = n;
        this.primary = o;
        this.secondary = o2;
    }

    /**
     * Same as the three-argument constructor but with the order reversed: the first argument goes
     * to secondary. The boolean only selects the overload.
     */
    public ServiceHelper(final Object secondary, final Object primary, final int n, final boolean b) {
        this.kind = n;
        this.secondary = secondary;
        this.primary = primary;
    }

    public ServiceHelper(final AppContextHolder appContextHolder) {
        // Kind 28 layout. The holder supplies the context and key for getCacheFile, saveState and
        // loadState, and primary stays null until getCacheFile creates the File.
        this.kind = 28;
        this.secondary = appContextHolder;
    }

    /**
     * Flattens the response headers to their first values. HttpURLConnection also reports the
     * status line under a null key, which HashMap accepts. Headers with an empty value list are
     * skipped. Null is returned, not an empty map, when the connection reports no headers.
     */
    public static HashMap extractHeaders(final HttpURLConnection httpURLConnection) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        final Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
        if (headerFields != null && headerFields.size() != 0) {
            for (final String s : headerFields.keySet()) {
                final List<String> list = headerFields.get(s);
                if (list.size() <= 0) {
                    continue;
                }
                hashMap.put(s, list.get(0));
            }
            return hashMap;
        }
        return null;
    }

    /**
     * Lazy shared instance with primary holding the application Context and secondary holding
     * Resources, the layout getResourceId, getDrawableByName and findResourceId read. The null
     * check is not locked, so concurrent first calls may each build one, and the last assignment
     * wins.
     */
    public static ServiceHelper obtainInstance(final Context context) {
        if (ServiceHelper.cachedInstance == null) {
            try {
                final ServiceHelper cachedInstance = new ServiceHelper(13, false);
                cachedInstance.primary = null;
                if (context != null) {
                    cachedInstance.primary = context.getApplicationContext();
                }
                if (context != null) {
                    cachedInstance.secondary = context.getResources();
                }
                // LayoutInflater.from(null) throws. With a null context the exception is logged,
                // the field stays null, and null is returned until a later call succeeds.
                LayoutInflater.from(context);
                ServiceHelper.cachedInstance = cachedInstance;
            }
            catch (Exception ex) {
                Logger.e(ex.getMessage());
            }
        }
        return ServiceHelper.cachedInstance;
    }

    // Reports the newest finished log file and deletes the older ones.
    public static void flushOldLogs(final ServiceHelper serviceHelper) {
        try {
            // Holding the helper's monitor keeps two calls from reporting and deleting in the same
            // directory at once. primary must be the log directory File; a missing, non-directory
            // or empty directory returns without doing anything.
            synchronized (serviceHelper) {
                final File directory = (File) serviceHelper.primary;
                if (directory != null) {
                    if (directory.exists() && ((File) serviceHelper.primary).isDirectory()
                            && ((File) serviceHelper.primary).list().length != 0) {
                        final ArrayList<String> list = new ArrayList<String>();
                        final String[] names = ((File) serviceHelper.primary).list();
                        int i = 0;
                        for (final String name : names) {
                            list.add(name);
                        }
                        Collections.sort(list);
                        // After sorting, the last name is treated as the newest, and size counts
                        // how many names from the start of the list are candidates for deletion.
                        String latest = list.get(list.size() - 1);
                        int size = list.size();
                        final Date time = Calendar.getInstance().getTime();
                        // The name for today is the current date in the pattern followed by the
                        // suffix. When the newest file has that name, it is left alone and the one
                        // before it is reported, with size dropping by one so today's file
                        // survives. With today's file alone, the method returns.
                        if (latest.equals(new SimpleDateFormat(StringUnscrambler.unscramble("").intern()).format(time)
                                + StringUnscrambler.unscramble("").intern())) {
                            if (list.size() < 2) {
                                return;
                            }
                            latest = list.get(list.size() - 2);
                            size--;
                        }
                        // The chosen file's text is wrapped in a JSON object with one fixed field.
                        // If building the JSON fails, the payload becomes empty and counts as not
                        // reported.
                        final String readFileText = AppUtils.readFileText(((File) serviceHelper.primary).getAbsolutePath(), latest);
                        final JSONObject jsonObject = new JSONObject();
                        String string;
                        try {
                            jsonObject.put(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                            jsonObject.put(StringUnscrambler.unscramble("").intern(), readFileText);
                            string = jsonObject.toString();
                        }
                        catch (Exception ex) {
                            string = "";
                        }
                        final ServiceHelper reportClient = ReportService.reportClient;
                        boolean reported;
                        if (!TextHelper.isEmpty(string)) {
                            // ReportService.reportClient must have been built by the Context and
                            // group constructor, since its primary slot is cast to that RPC proxy
                            // type. A null proxy counts as a failed report.
                            final com.alipay.tscenter.biz.rpc.a.a_2 rpc = (com.alipay.tscenter.biz.rpc.a.a_2) reportClient.primary;
                            if (rpc != null) {
                                String response;
                                try {
                                    TextHelper.prepare(string);
                                    // Any Throwable from the prepare or call step turns into a
                                    // null response, which is treated as failure rather than
                                    // stopping the cleanup.
                                    response = rpc.a();
                                }
                                catch (Throwable t) {
                                    response = null;
                                }
                                if (!TextHelper.isEmpty(response)) {
                                    // The response must be JSON with a boolean under the fixed
                                    // key. Anything else throws, and the outer handler rethrows it
                                    // unchanged through sneakyThrow.
                                    reported = (Boolean) new JSONObject(response).get(StringUnscrambler.unscramble("").intern());
                                }
                                else {
                                    reported = false;
                                }
                            }
                            else {
                                reported = false;
                            }
                        }
                        else {
                            reported = false;
                        }
                        // keep the reported file when the upload did not succeed
                        if (!reported) {
                            size--;
                        }
                        // Deletes the first size names in sorted order. Example with files a, b
                        // and c, where c is today's: size becomes 2 and b is reported; success
                        // deletes a and b, failure deletes only a. If c is not today's, success
                        // deletes all three and failure keeps c.
                        for (; i < size; i++) {
                            new File((File) serviceHelper.primary, list.get(i)).delete();
                        }
                        return;
                    }
                    return;
                }
            }
        }
        catch (Throwable t) {
            // Lets checked exceptions such as JSONException leave a method that declares none,
            // without wrapping them.
            throw sneakyThrow(t);
        }
    }

    /**
     * Takes an exclusive lock on a fixed file in the app's files directory and returns a kind 25
     * helper holding the channel in primary and the lock in secondary; releaseLock undoes both.
     */
    public static ServiceHelper openLock(final Context context) {
        final String fileName = StringUnscrambler.unscramble("").intern();
        FileChannel channel = null;
        FileLock lock = null;
        try {
            final File file = new File(context.getFilesDir(), fileName);
            channel = new RandomAccessFile(file, StringUnscrambler.unscramble("").intern()).getChannel();
            // FileChannel.lock blocks until no other process holds the lock. It throws
            // OverlappingFileLockException if this process already holds a lock on the same file
            // region.
            lock = channel.lock();
            return new ServiceHelper(channel, lock, 25);
        }
        catch (IOException | Error | OverlappingFileLockException ex) {
            Log.e(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), ex);
            // On any failure, whatever was already acquired is released and closed, and null tells
            // the caller that no lock is held.
            if (lock != null) {
                try {
                    lock.release();
                }
                catch (IOException ignored) {}
            }
            if (channel != null) {
                try {
                    channel.close();
                }
                catch (IOException ignored) {}
            }
            return null;
        }
    }

    /**
     * Reads the whole response body into memory in 1024-byte chunks. It returns null when opening
     * or reading the stream fails, and an empty array when the body is empty.
     */
    public static byte[] readResponseBytes(final HttpURLConnection httpURLConnection) {
        BufferedInputStream stream = null;
        byte[] bytes;
        try {
            stream = new BufferedInputStream(httpURLConnection.getInputStream());
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            final byte[] buffer = new byte[1024];
            while (true) {
                final int read = stream.read(buffer);
                // Reading stops when read reports -1 at end of stream. It would also stop on a
                // zero-length read.
                if (read <= 0) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            output.flush();
            bytes = output.toByteArray();
        }
        catch (Throwable t) {
            try {
                // The Throwable is printed only when ReportUtils.logThrowable returns false. The
                // stream is closed in finally, so a failure while logging still closes it.
                if (!ReportUtils.logThrowable(2, t)) {
                    t.printStackTrace();
                }
            }
            finally {
                if (stream != null) {
                    try {
                        stream.close();
                    }
                    catch (Throwable t2) {
                        t2.printStackTrace();
                    }
                }
            }
            return null;
        }
        // The stream is closed again on the success path; a failure to close is printed but still
        // returns the bytes already read.
        try {
            stream.close();
            return bytes;
        }
        catch (Throwable t) {
            t.printStackTrace();
            return bytes;
        }
    }

    /**
     * Success callback for a batch upload. Only when b is true is every UserInfoBean in the
     * primary list given the same current timestamp and saved through the UserInfoReporter in
     * secondary with the flag true. A false result leaves the beans untouched.
     */
    @Override
    public final void onResult(final boolean b, final String str) {
        if (b) {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
            final long currentTimeMillis = System.currentTimeMillis();
            final ArrayList beans = (ArrayList) this.primary;
            final int size = beans.size();
            int i = 0;
            while (i < size) {
                final UserInfoBean userInfoBean = (UserInfoBean) beans.get(i);
                i++;
                userInfoBean.f = currentTimeMillis;
                ((UserInfoReporter) this.secondary).save(userInfoBean, true);
            }
        }
    }

    @Override
    public final void onUserReady(final User user) {
        // Kind 21 serves the code-login screen, kind 20 the classic login screen and every other
        // kind the new login screen. Each branch expects the pending User in primary and the
        // matching activity in secondary.
        switch (this.kind) {
            case 21: {
                final LoginByCodeActivity loginByCodeActivity = (LoginByCodeActivity)this.secondary;
                final User user2 = (User)this.primary;
                // When a user was passed in, its id is copied onto the pending user and the write
                // task gets the final argument 1 and a callback built with 0. With null, the
                // pending user is written unchanged with argument 0 and a callback built with 1.
                if (user != null) {
                    user2.id = user.id;
                    final ServiceHelper loginHelper = loginByCodeActivity.loginHelper;
                    final LoginByCodeCallback callback = new LoginByCodeCallback(this, 0);
                    ((ExecutorService) loginHelper.secondary).execute(new UserWriteTask(loginHelper, user2, callback, 1));
                }
                else {
                    final ServiceHelper loginHelper = loginByCodeActivity.loginHelper;
                    final LoginByCodeCallback callback = new LoginByCodeCallback(this, 1);
                    ((ExecutorService) loginHelper.secondary).execute(new UserWriteTask(loginHelper, user2, callback, 0));
                }
                break;
            }
            case 20: {
                final LoginActivity loginActivity = (LoginActivity)this.secondary;
                final User user3 = (User)this.primary;
                if (user != null) {
                    user3.id = user.id;
                    final ServiceHelper loginTask = loginActivity.loginTask;
                    final UserLoginListener listener = new UserLoginListener(this, 0);
                    ((ExecutorService) loginTask.secondary).execute(new UserWriteTask(loginTask, user3, listener, 1));
                    break;
                }
                final ServiceHelper loginTask = loginActivity.loginTask;
                final UserLoginListener listener = new UserLoginListener(this, 1);
                ((ExecutorService) loginTask.secondary).execute(new UserWriteTask(loginTask, user3, listener, 0));
                break;
            }
            default: {
                final NewLoginActivity newLoginActivity = (NewLoginActivity)this.secondary;
                final User user4 = (User)this.primary;
                if (user != null) {
                    user4.id = user.id;
                    final ServiceHelper taskManager = newLoginActivity.taskManager;
                    final UserLoginCallback callback = new UserLoginCallback(this, 0);
                    ((ExecutorService) taskManager.secondary).execute(new UserWriteTask(taskManager, user4, callback, 1));
                    break;
                }
                final ServiceHelper taskManager = newLoginActivity.taskManager;
                final UserLoginCallback callback = new UserLoginCallback(this, 1);
                ((ExecutorService) taskManager.secondary).execute(new UserWriteTask(taskManager, user4, callback, 0));
                break;
            }
        }
    }

    /**
     * Looks up a resource id by name in the app's own package, using the Context in primary and
     * the Resources in secondary (the obtainInstance layout). It returns 0 when either slot or the
     * name is null, or when getIdentifier finds no match.
     */
    public int getResourceId(final String s) {
        final Resources resources = (Resources)this.secondary;
        if (resources != null && s != null) {
            final String packageName = ((Context)this.primary).getPackageName();
            return resources.getIdentifier(s, StringUnscrambler.unscramble("").intern(), packageName);
        }
        return 0;
    }

    /**
     * Records one event only while the shared ReportState holds a positive start time, a positive
     * end time and a key, the same condition isInvalid tests. The events map is created on first
     * use, and a repeated name replaces its earlier entry with the array of s2, s3 and n as text.
     */
    public void recordEvent(final String s, final int n, final String s2, final String s3) {
        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, new Object[] { s });
        final ReportState reportState = (ReportState)this.primary;
        if (reportState.startTime > 0L && reportState.endTime > 0L && reportState.key != null) {
            if (reportState.events == null) {
                reportState.events = new HashMap();
            }
            reportState.events.put(s, new String[] { s2, s3, String.valueOf(n) });
        }
    }

    /**
     * Builds a new BackendRegistry on every call, from the Context held by the ResultCallback in
     * primary and the callback produced by the ActionCallback in secondary.
     */
    @Override
    public final Object get() {
        final Context target = (Context) ((ResultCallback) this.primary).target;
        final Object callback = ((ActionCallback) this.secondary).get();
        return new BackendRegistry(target, (MultiCallback) callback);
    }

    /**
     * True when the ReportState has not been given a positive start time, a positive end time and
     * a key. The argument is only logged.
     */
    public boolean isInvalid(final long n) {
        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, new Object[] { n });
        final ReportState reportState = (ReportState)this.primary;
        return reportState.startTime <= 0L || reportState.endTime <= 0L || reportState.key == null;
    }

    /**
     * Writes the new window and key into the shared ReportState only when s equals the key string
     * in secondary. s must not be null, or equals throws.
     */
    public boolean updateIfMatch(final String s, final long startTime, final long endTime) {
        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, new Object[] { s });
        if (s.equals((String) this.secondary)) {
            final ReportState reportState = (ReportState)this.primary;
            reportState.startTime = startTime;
            reportState.key = s;
            reportState.endTime = endTime;
            return true;
        }
        return true;
    }

    /**
     * Posts body to url with the Context in primary used for the network check. On HTTP 200 it
     * returns the response bytes and leaves the response headers in secondary; other outcomes
     * return null. sentBytes and queuedBytes on uploadTask are increased as bytes go out and
     * responses come in. A null body fails on its length.
     */
    public byte[] postWithRetries(final String url, final byte[] body, final UploadTask uploadTask, final HashMap headers) {
        if (url == null) {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3);
            return null;
        }
        final long length = body.length;
        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1,
                new Object[] { url, length, android.os.Process.myPid(), android.os.Process.myTid() });
        String currentUrl = url;
        int attempts = 0;
        int redirects = 0;
        boolean redirected = false;
        while (attempts <= 0 && redirects <= 0) {
            // A pass that follows a redirect clears the flag instead of counting an attempt, so a
            // redirect is followed without the delay.
            if (redirected) {
                redirected = false;
            }
            else if (++attempts > 1) {
                ReportUtils.log(StringUnscrambler.unscramble("").intern().concat(String.valueOf(attempts)), 1);
                // Waits a random 10,000 to 19,999 ms before any attempt after the first, seeding
                // Random with the current time.
                SystemClock.sleep(new Random(System.currentTimeMillis()).nextInt(10000) + 10000L);
            }
            final String networkTypeName = DeviceInfo.getNetworkTypeName((Context)this.primary);
            // With no network type reported, the pass is skipped without opening a connection or
            // counting bytes.
            if (networkTypeName == null) {
                ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2);
                continue;
            }
            // The full body length is counted as sent before the connection opens, so a pass that
            // later fails still adds to sentBytes.
            uploadTask.sentBytes += length;
            HttpURLConnection connection = null;
            if (currentUrl == null) {
                ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3);
            }
            else {
                HttpURLConnection opened;
                try {
                    final URL target = new URL(currentUrl);
                    // For network types whose name contains the marker, the connection goes
                    // through an HTTP proxy taken from two system properties. A missing host or a
                    // non-numeric port throws inside this try, so opened becomes null and nothing
                    // is sent.
                    if (networkTypeName.toLowerCase(Locale.US).contains(StringUnscrambler.unscramble("").intern())) {
                        final String property = System.getProperty(StringUnscrambler.unscramble("").intern());
                        final String property2 = System.getProperty(StringUnscrambler.unscramble("").intern());
                        final InetSocketAddress address = new InetSocketAddress(property, Integer.parseInt(property2));
                        opened = (HttpURLConnection) target.openConnection(new Proxy(Proxy.Type.HTTP, address));
                    }
                    else {
                        opened = (HttpURLConnection) target.openConnection();
                    }
                    // Allows 30 s to connect and 10 s between reads.
                    opened.setConnectTimeout(30000);
                    opened.setReadTimeout(10000);
                    opened.setDoOutput(true);
                    opened.setDoInput(true);
                    opened.setRequestMethod(StringUnscrambler.unscramble("").intern());
                    opened.setUseCaches(false);
                    // Automatic redirects are off so that 301, 302, 303 and 307 reach the manual
                    // handling below.
                    opened.setInstanceFollowRedirects(false);
                }
                catch (Throwable t) {
                    if (!ReportUtils.logThrowable(2, t)) {
                        t.printStackTrace();
                    }
                    opened = null;
                }
                if (opened == null) {
                    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3);
                }
                else {
                    try {
                        opened.setRequestProperty(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                        final int size = headers.size();
                        final String charset = StringUnscrambler.unscramble("").intern();
                        if (size > 0) {
                            for (final Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                                // Each extra header value is URL-encoded with the fixed charset; a
                                // null value or a missing headers map throws here and drops the
                                // connection for this pass.
                                opened.setRequestProperty((String)entry.getKey(), URLEncoder.encode((String)entry.getValue(), charset));
                            }
                        }
                        opened.setRequestProperty(StringUnscrambler.unscramble("").intern(), URLEncoder.encode(networkTypeName, charset));
                        opened.setRequestProperty(StringUnscrambler.unscramble("").intern(), URLEncoder.encode(networkTypeName, charset));
                        // Writing the body here means the request is sent by the time
                        // getResponseCode is called below.
                        opened.getOutputStream().write(body);
                        connection = opened;
                    }
                    catch (Throwable t) {
                        if (!ReportUtils.logThrowable(2, t)) {
                            t.printStackTrace();
                        }
                        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3);
                    }
                }
            }
            // A connection that could not be opened or written ends the pass without any response
            // handling.
            if (connection == null) {
                ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
                uploadTask.queuedBytes = uploadTask.queuedBytes;
                continue;
            }
            try {
                final int responseCode = connection.getResponseCode();
                ReportUtils.log(StringUnscrambler.unscramble("").intern().concat(String.valueOf(responseCode)), 1);
                long received = 0L;
                if (responseCode == 200) {
                    // The header map replaces whatever secondary held before, so callers read the
                    // headers from secondary after a successful call.
                    this.secondary = extractHeaders(connection);
                    final byte[] response = readResponseBytes(connection);
                    if (response != null) {
                        received = response.length;
                    }
                    uploadTask.queuedBytes += received;
                    return response;
                }
                // A redirect with a target header switches to that URL and resets the attempt
                // count; one without the header gives up with null at once.
                if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307) {
                    final String headerField = connection.getHeaderField(StringUnscrambler.unscramble("").intern());
                    if (headerField == null) {
                        ReportUtils.log(StringUnscrambler.unscramble("").intern().concat(String.valueOf(responseCode)), 3);
                        return null;
                    }
                    redirects++;
                    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, new Object[] { responseCode, headerField });
                    currentUrl = headerField;
                    attempts = 0;
                    redirected = true;
                }
                // For any response other than 200, the declared content length is added to
                // queuedBytes, while -1 (unknown) adds nothing.
                final long contentLength = connection.getContentLength();
                if (contentLength >= 0L) {
                    received = contentLength;
                }
                uploadTask.queuedBytes += received;
            }
            catch (IOException ex) {
                if (!ReportUtils.logThrowable(2, ex)) {
                    ex.printStackTrace();
                }
            }
            finally {
                // The finally block also runs after the successful return above, so the connection
                // is always disconnected once the body has been read.
                try {
                    connection.disconnect();
                }
                catch (Throwable t) {
                    if (!ReportUtils.logThrowable(2, t)) {
                        t.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Adds one text entry for the kind 9 layout, formed from the name, a fixed separator and
     * String.valueOf(o). For example, appendEntry(5, "count") adds "count", the separator and "5";
     * a null o appears as "null".
     */
    public void appendEntry(final Object o, final String str) {
        final ArrayList entries = (ArrayList) this.primary;
        final String value = String.valueOf(o);
        entries.add(str + StringUnscrambler.unscramble("").intern() + value);
    }

    /**
     * Same lookup as getResourceId with a different resource type, returning null when either slot
     * or the name is null or when no drawable of that name exists.
     */
    public Drawable getDrawableByName(final String s) {
        final Resources resources = (Resources)this.secondary;
        if (resources != null && s != null) {
            final String packageName = ((Context)this.primary).getPackageName();
            final int identifier = resources.getIdentifier(s, StringUnscrambler.unscramble("").intern(), packageName);
            if (identifier == 0) {
                return null;
            }
            return resources.getDrawable(identifier);
        }
        return null;
    }

    /**
     * Name lookup with the same null handling as getResourceId: 0 comes back when the Resources,
     * the Context or the name is missing, or when nothing matches.
     */
    public int findResourceId(final String s) {
        final Resources resources = (Resources)this.secondary;
        if (resources != null && s != null) {
            final String packageName = ((Context)this.primary).getPackageName();
            return resources.getIdentifier(s, StringUnscrambler.unscramble("").intern(), packageName);
        }
        return 0;
    }

    /**
     * Completion listener built with a TaskCompletionSource in primary and its owning helper in
     * secondary. Once the task finishes, the source is removed from the owner's map so
     * notifyListeners no longer fails it.
     */
    @Override
    public final void onComplete(final Task task) {
        ((Map)((ServiceHelper)this.secondary).secondary).remove((TaskCompletionSource) this.primary);
    }

    @Override
    public final void onError(final int n, final String str) {
        final String separator = StringUnscrambler.unscramble("").intern();
        final String prefix = StringUnscrambler.unscramble("").intern();
        final String tag = StringUnscrambler.unscramble("").intern();
        // Kind 24 reports to the classic account list screen and every other kind to the new one.
        // Both hide the loading indicator, log the code and message, and post the same joined text
        // to the activity on its UI thread.
        switch (this.kind) {
            default: {
                NetHelper.dismissLoading();
                Log.e(tag, prefix + n + separator + str);
                final NewAccountListActivity newAccountListActivity = (NewAccountListActivity)this.secondary;
                final String text = StringUtil.join(prefix, n, separator, str);
                newAccountListActivity.runOnUiThread(new DispatchRunnable(newAccountListActivity, text, 18));
                break;
            }
            case 24: {
                NetHelper.dismissLoading();
                Log.e(tag, prefix + n + separator + str);
                final AccountListActivity accountListActivity = (AccountListActivity)this.secondary;
                final String text = StringUtil.join(prefix, n, separator, str);
                accountListActivity.runOnUiThread(new TaskRunner(accountListActivity, text, 11));
                break;
            }
        }
    }

    /**
     * Completion of the messaging login. primary must be the logged-in User and secondary the
     * account list activity matching the kind.
     */
    @Override
    public final void onSuccess() {
        final String text = StringUnscrambler.unscramble("").intern();
        final String prefix = StringUnscrambler.unscramble("").intern();
        final String tag = StringUnscrambler.unscramble("").intern();
        switch (this.kind) {
            default: {
                NetHelper.dismissLoading();
                final User user = (User)this.primary;
                Log.d(tag, prefix + user.imId);
                // The messaging service is set up with the user's app id before the id is saved
                // and the user id, signature and login flags are written into UserInfo. The HTTP
                // token is then saved.
                TIMAppService.instance.setup(user.imAppId);
                SecureStorage.saveInt(user.imAppId);
                UserInfo.getInstance().setAutoLogin(true);
                UserInfo.getInstance().setDebugLogin(true);
                UserInfo.getInstance().setUserId(user.imId);
                UserInfo.getInstance().setUserSig(user.imUserSig);
                AppHelper.savePref(user.httpToken);
                // Only the default branch also stores the user's phone and email through Hawk;
                // kind 24 skips that.
                Hawk.put(StringUnscrambler.unscramble("").intern(), user.userPhone);
                Hawk.put(StringUnscrambler.unscramble("").intern(), user.userEmail);
                final NewAccountListActivity newAccountListActivity = (NewAccountListActivity)this.secondary;
                newAccountListActivity.runOnUiThread(new DispatchRunnable(newAccountListActivity, text, 18));
                break;
            }
            case 24: {
                NetHelper.dismissLoading();
                final User user = (User)this.primary;
                Log.d(tag, prefix + user.imId);
                NetHelper.dismissLoading();
                NetHelper.dismissLoading();
                TIMAppService.instance.setup(user.imAppId);
                SecureStorage.saveInt(user.imAppId);
                UserInfo.getInstance().setAutoLogin(true);
                UserInfo.getInstance().setDebugLogin(true);
                UserInfo.getInstance().setUserId(user.imId);
                UserInfo.getInstance().setUserSig(user.imUserSig);
                AppHelper.savePref(user.httpToken);
                final AccountListActivity accountListActivity = (AccountListActivity)this.secondary;
                accountListActivity.runOnUiThread(new TaskRunner(accountListActivity, text, 11));
                break;
            }
        }
    }

    /**
     * Appends to a singly linked FIFO whose head is in primary and whose tail is in secondary,
     * locking this instance just as dequeue does. notifyAll wakes any thread waiting on this
     * helper's monitor.
     */
    public synchronized void enqueue(final RequestQueueNode requestQueueNode) {
        final RequestQueueNode tail = (RequestQueueNode)this.secondary;
        if (tail != null) {
            tail.next = requestQueueNode;
            this.secondary = requestQueueNode;
        }
        else {
            // Head and tail are either both null or both set. A head without a tail means the
            // queue is inconsistent, and the method throws rather than losing the queued nodes.
            if ((RequestQueueNode)this.primary != null) {
                throw new IllegalStateException(StringUnscrambler.unscramble("").intern());
            }
            this.secondary = requestQueueNode;
            this.primary = requestQueueNode;
        }
        this.notifyAll();
    }

    /**
     * Returns a new backend factory for the given name, or null. The name-to-class map is built
     * once from the discovery service's metadata and cached in secondary. primary must be the
     * Context, as in kind 22.
     */
    public CctBackendFactory loadBackendFactory(final String s) {
        final String suffix = StringUnscrambler.unscramble("").intern();
        final String prefix = StringUnscrambler.unscramble("").intern();
        final Map backends = (Map)this.secondary;
        final String tag = StringUnscrambler.unscramble("").intern();
        if (backends == null) {
            final Context context = (Context)this.primary;
            Bundle bundle;
            try {
                final PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w(tag, StringUnscrambler.unscramble("").intern());
                    bundle = null;
                }
                else {
                    // The flag 128 is PackageManager.GET_META_DATA, without which the metadata
                    // Bundle would not be filled in.
                    final ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), 128);
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    }
                    else {
                        Log.w(tag, StringUnscrambler.unscramble("").intern());
                        bundle = null;
                    }
                }
            }
            catch (PackageManager.NameNotFoundException ex) {
                Log.w(tag, StringUnscrambler.unscramble("").intern());
                bundle = null;
            }
            Map emptyMap;
            if (bundle == null) {
                Log.w(tag, StringUnscrambler.unscramble("").intern());
                // Missing metadata caches an empty map, so later lookups return null without
                // asking the PackageManager again.
                emptyMap = Collections.emptyMap();
            }
            else {
                final HashMap hashMap = new HashMap();
                for (final String s2 : bundle.keySet()) {
                    final Object value = bundle.get(s2);
                    // Only String values under keys with the fixed prefix count. Splitting with
                    // limit -1 keeps empty pieces, which the trim and isEmpty check then skip.
                    if (value instanceof String && s2.startsWith(StringUnscrambler.unscramble("").intern())) {
                        final String[] split = ((String)value).split(StringUnscrambler.unscramble("").intern(), -1);
                        for (int length = split.length, i = 0; i < length; ++i) {
                            final String trim = split[i].trim();
                            if (!trim.isEmpty()) {
                                // Each listed name maps to the key minus its first eight
                                // characters, which becomes the class name loaded below. A name
                                // listed under two keys keeps whichever key the Bundle iterates
                                // last.
                                hashMap.put(trim, s2.substring(8));
                            }
                        }
                    }
                }
                emptyMap = hashMap;
            }
            this.secondary = emptyMap;
        }
        final String str = (String) ((Map)this.secondary).get(s);
        if (str == null) {
            return null;
        }
        try {
            // The class must extend CctBackendFactory and have an accessible no-argument
            // constructor. Each reflective failure is logged and yields null.
            return (CctBackendFactory) Class.forName(str).asSubclass(CctBackendFactory.class)
                    .getDeclaredConstructor().newInstance();
        }
        catch (ClassNotFoundException ex) {
            Log.w(tag, StringUnscrambler.unscramble("").intern() + str + StringUnscrambler.unscramble("").intern(), ex);
        }
        catch (IllegalAccessException ex) {
            Log.w(tag, prefix + str + suffix, ex);
        }
        catch (InstantiationException ex) {
            Log.w(tag, prefix + str + suffix, ex);
        }
        catch (NoSuchMethodException ex) {
            Log.w(tag, prefix.concat(str), ex);
        }
        catch (InvocationTargetException ex) {
            Log.w(tag, prefix.concat(str), ex);
        }
        return null;
    }

    /**
     * Creates the cache File on first use, under a double-checked lock on this helper. The name is
     * a prefix, the holder's key and a suffix inside the holder's files directory. checkState runs
     * before the holder's context is touched.
     */
    public File getCacheFile() {
        final String prefix = StringUnscrambler.unscramble("").intern();
        if ((File)this.primary == null) {
            synchronized (this) {
                if ((File)this.primary == null) {
                    final AppContextHolder holder = (AppContextHolder)this.secondary;
                    holder.checkState();
                    final File filesDir = holder.context.getFilesDir();
                    final String name = prefix + ((AppContextHolder)this.secondary).getKey()
                            + StringUnscrambler.unscramble("").intern();
                    this.primary = new File(filesDir, name);
                }
            }
        }
        return (File)this.primary;
    }

    /**
     * Resolves a string resource by name in the package stored by the Context and kind
     * constructor, using the Resources in primary. It returns null when getIdentifier reports 0.
     */
    public String getStringByName(final String s) {
        final Resources resources = (Resources)this.primary;
        final String packageName = (String)this.secondary;
        final int identifier = resources.getIdentifier(s, StringUnscrambler.unscramble("").intern(), packageName);
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    /**
     * Serialises the seven ReportData fields to JSON, with the state passed through
     * StringCodec.encodeValue. Any JSON or I/O failure is swallowed, leaving the previous cache
     * file as it was.
     */
    public void saveState(final ReportData data) {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringUnscrambler.unscramble("").intern(), data.id);
            jsonObject.put(StringUnscrambler.unscramble("").intern(), StringCodec.encodeValue(data.state));
            jsonObject.put(StringUnscrambler.unscramble("").intern(), data.firstValue);
            jsonObject.put(StringUnscrambler.unscramble("").intern(), data.secondValue);
            jsonObject.put(StringUnscrambler.unscramble("").intern(), data.secondTime);
            jsonObject.put(StringUnscrambler.unscramble("").intern(), data.firstTime);
            jsonObject.put(StringUnscrambler.unscramble("").intern(), data.extra);
            final String suffix = StringUnscrambler.unscramble("").intern();
            final AppContextHolder holder = (AppContextHolder)this.secondary;
            holder.checkState();
            // The JSON goes to a temp file in the same directory first and is then renamed onto
            // the cache file. A reader therefore sees either the old or the complete new content,
            // and a failed rename throws into the silent catch.
            final File temp = File.createTempFile("", suffix, holder.context.getFilesDir());
            final FileOutputStream fileOutputStream = new FileOutputStream(temp);
            fileOutputStream.write(jsonObject.toString().getBytes(StringUnscrambler.unscramble("").intern()));
            fileOutputStream.close();
            if (!temp.renameTo(this.getCacheFile())) {
                throw new IOException(StringUnscrambler.unscramble("").intern());
            }
        }
        catch (JSONException | IOException ex) {}
    }

    @Override
    public String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            // Kind 9 output is the simple class name of secondary, then the entries joined by a
            // fixed separator inside braces. For example, entries e1 and e2 produce the name, then
            // {, e1, the separator, e2, and }.
            case 9: {
                final StringBuilder sb = new StringBuilder(100);
                sb.append(this.secondary.getClass().getSimpleName());
                sb.append('{');
                final ArrayList entries = (ArrayList) this.primary;
                final int size = entries.size();
                for (int i = 0; i < size; ++i) {
                    sb.append((String)entries.get(i));
                    if (i < size - 1) {
                        sb.append(StringUnscrambler.unscramble("").intern());
                    }
                }
                return sb.append('}').toString();
            }
        }
    }

    /**
     * Assembles a crash detail bean from the parameters, the AppInfo in secondary and the Context
     * in primary. When the native crash handler is present, it also adds text read from two files
     * in its directory. Nothing is written or sent here.
     */
    public CrashDetailBean buildCrashReport(final String threadName, final String processName, final long crashTime,
            final String typeName, final String message, final String stack, final String detailSecond,
            final String detailFirst, final String recordKey, final String logPath, final String extraLogPath,
            final String extraDetail, final byte[] extraData, final HashMap extraMap) {
        // If the crash file watcher reports that handling is already under way, the event is
        // logged and one field gets a marker string; otherwise that field is empty.
        final boolean crashHandling = ((CrashFileWatcher) AppCrashController.getInstance().fileWatcher).handling.get();
        if (crashHandling) {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3);
        }
        final CrashDetailBean crashDetailBean = new CrashDetailBean();
        crashDetailBean.b = 1;
        crashDetailBean.e = ((AppInfo)this.secondary).getUserId();
        final AppInfo appInfo = (AppInfo)this.secondary;
        crashDetailBean.f = appInfo.appVersion;
        crashDetailBean.g = appInfo.getExtraInfo();
        ((AppInfo)this.secondary).flush();
        crashDetailBean.m = StringUnscrambler.unscramble("").intern();
        crashDetailBean.n = typeName;
        crashDetailBean.o = crashHandling ? StringUnscrambler.unscramble("").intern() : "";
        crashDetailBean.p = message;
        String stackText;
        if (stack == null) {
            stackText = "";
        }
        else {
            stackText = stack;
        }
        crashDetailBean.q = stackText;
        crashDetailBean.r = crashTime;
        // The digest is taken over the stack text's bytes in the platform default charset, with a
        // null stack treated as empty.
        crashDetailBean.u = ReportUtils.digestToHex(stackText.getBytes());
        crashDetailBean.A = threadName;
        crashDetailBean.B = processName;
        crashDetailBean.L = ((AppInfo)this.secondary).processName;
        synchronized ((AppInfo)this.secondary) {}
        crashDetailBean.h = null;
        synchronized ((AppInfo)this.secondary) {}
        crashDetailBean.i = null;
        crashDetailBean.v = recordKey;
        String nativeDir;
        if (NativeCrashHandler.e() != null) {
            synchronized (NativeCrashHandler.class) {
                nativeDir = NativeCrashHandler.l;
            }
        }
        else {
            nativeDir = null;
        }
        final String linePrefix = StringUnscrambler.unscramble("").intern();
        final String lineSuffix = StringUnscrambler.unscramble("").intern();
        String nativeLog;
        // Native sections are read only when the native handler's directory is known and a
        // recordKey was given; otherwise the native text stays null and nothing is added.
        if (nativeDir != null && recordKey != null) {
            final StringBuilder sb = new StringBuilder();
            final BufferedReader reader = ReportUtils.openFileReaderInDir(nativeDir, StringUnscrambler.unscramble("").intern());
            String firstSection = null;
            if (reader != null) {
                try {
                    final StringBuilder text = new StringBuilder();
                    final String firstLine = reader.readLine();
                    // A file counts only if its first line begins with recordKey, which keeps
                    // sections from a different crash out of this report.
                    if (firstLine != null && firstLine.startsWith(recordKey)) {
                        final String padding = StringUnscrambler.unscramble("").intern();
                        // Column width starts at 18 and widens to 28 for the rest of the file once
                        // any non-first entry in a row is longer than 16 characters.
                        int width = 18;
                        int count = 0;
                        int lastLength = 0;
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // every fourth entry starts a new row, the others are padded into columns
                            if (count % 4 == 0) {
                                if (count > 0) {
                                    text.append(lineSuffix);
                                }
                                text.append(linePrefix);
                            }
                            else {
                                if (line.length() > 16) {
                                    width = 28;
                                }
                                // Pads from the end of the previous entry to the column width. For
                                // example, after a 3-character entry at width 18, 15 padding
                                // characters are added. A previous entry longer than the width
                                // gives a negative end index, which throws into the handler below
                                // and leaves this section null.
                                text.append(padding.substring(0, width - lastLength));
                            }
                            lastLength = line.length();
                            text.append(line);
                            count++;
                        }
                        firstSection = text.append(lineSuffix).toString();
                    }
                }
                catch (Throwable t) {
                    ReportUtils.logThrowable(2, t);
                }
                finally {
                    try {
                        reader.close();
                    }
                    catch (Exception ex) {
                        ReportUtils.logThrowable(2, ex);
                    }
                }
            }
            // Each non-empty section is preceded by its own fixed heading, and a line suffix
            // separates the two sections when both are present.
            if (firstSection != null && !firstSection.isEmpty()) {
                sb.append(StringUnscrambler.unscramble("").intern());
                sb.append(firstSection);
            }
            final BufferedReader reader2 = ReportUtils.openFileReaderInDir(nativeDir, StringUnscrambler.unscramble("").intern());
            String secondSection = null;
            if (reader2 != null) {
                try {
                    final StringBuilder text = new StringBuilder();
                    final String firstLine = reader2.readLine();
                    // The second file keeps one entry per line, each wrapped in the same line
                    // prefix and suffix, with no column layout.
                    if (firstLine != null && firstLine.startsWith(recordKey)) {
                        String line;
                        while ((line = reader2.readLine()) != null) {
                            text.append(linePrefix);
                            text.append(line);
                            text.append(lineSuffix);
                        }
                        secondSection = text.toString();
                    }
                }
                catch (Throwable t) {
                    ReportUtils.logThrowable(2, t);
                }
                finally {
                    try {
                        reader2.close();
                    }
                    catch (Exception ex) {
                        ReportUtils.logThrowable(2, ex);
                    }
                }
            }
            if (secondSection != null && !secondSection.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(lineSuffix);
                }
                sb.append(StringUnscrambler.unscramble("").intern());
                sb.append(secondSection);
            }
            nativeLog = sb.toString();
        }
        else {
            nativeLog = null;
        }
        // A blank combined native text is not stored, so the bean keeps its default for that
        // field.
        if (!ReportUtils.isBlankString(nativeLog)) {
            crashDetailBean.Z = nativeLog;
        }
        File file;
        String absolutePath;
        // The path is recorded only if a fixed file exists in the native directory; otherwise null
        // is stored.
        if (nativeDir != null && (file = new File(nativeDir, StringUnscrambler.unscramble("").intern())).exists()) {
            absolutePath = file.getAbsolutePath();
        }
        else {
            absolutePath = null;
        }
        crashDetailBean.b0 = absolutePath;
        // The text from logPath is read with the flag false and the text from extraLogPath with
        // the flag true.
        crashDetailBean.w = CrashReportHelper.readFileText(logPath, false);
        crashDetailBean.x = CrashReportHelper.readFileText(extraLogPath, true);
        crashDetailBean.N = detailFirst;
        crashDetailBean.O = detailSecond;
        crashDetailBean.P = extraDetail;
        crashDetailBean.F = ((AppInfo)this.secondary).getMemTotalSize();
        crashDetailBean.G = ((AppInfo)this.secondary).getDataTotalSize();
        crashDetailBean.H = ((AppInfo)this.secondary).getSdcardTotalSize();
        crashDetailBean.I = DeviceInfo.getAppMemoryUsage((Context)this.primary);
        crashDetailBean.J = DeviceInfo.getMemInfoTotal();
        // Java heap in use is computed as total minus free, for example 64 MB total and 24 MB free
        // gives 40 MB.
        crashDetailBean.K = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        crashDetailBean.C = -1L;
        crashDetailBean.D = -1L;
        crashDetailBean.E = -1L;
        // When logPath yields no text, the field it fills falls back to a fixed string.
        if (crashDetailBean.w == null) {
            crashDetailBean.w = StringUnscrambler.unscramble("").intern();
        }
        crashDetailBean.Q = -1L;
        crashDetailBean.U = -1;
        crashDetailBean.V = -1;
        crashDetailBean.W = extraMap;
        crashDetailBean.X = ((AppInfo)this.secondary).getExtraValues();
        crashDetailBean.z = null;
        // The thread name was copied above, and a null one is replaced afterwards with a fixed
        // default.
        if (threadName == null) {
            crashDetailBean.A = StringUnscrambler.unscramble("").intern();
        }
        // extraData is only assigned when present, so a null leaves the bean's default.
        if (extraData != null) {
            crashDetailBean.y = extraData;
        }
        return crashDetailBean;
    }

    /**
     * Removes and returns the head without waiting, or returns null when the queue is empty.
     * Taking the last node also clears the tail. Example: after enqueueing A then B, the first
     * call returns A and the second returns B and leaves both slots null.
     */
    public synchronized RequestQueueNode dequeue() {
        final RequestQueueNode primary = (RequestQueueNode)this.primary;
        if (primary != null && (this.primary = primary.next) == null) {
            this.secondary = null;
        }
        return primary;
    }

    /**
     * Reads the cache file written by saveState back into a ReportData. A missing or unreadable
     * file, or invalid JSON, is treated as an empty object, so the optional getters fall back to
     * null strings and zero numbers.
     */
    public ReportData loadState() {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final byte[] array = new byte[16384];
        JSONObject jsonObject;
        try {
            try (FileInputStream fileInputStream = new FileInputStream(this.getCacheFile())) {
                while (true) {
                    // The file is read in 16 KiB chunks into memory, and parsing happens only once
                    // the end of the file is reached.
                    final int read = fileInputStream.read(array, 0, 16384);
                    if (read < 0) {
                        jsonObject = new JSONObject(byteArrayOutputStream.toString());
                        break;
                    }
                    byteArrayOutputStream.write(array, 0, read);
                }
            }
        }
        catch (IOException | JSONException ex) {
            jsonObject = new JSONObject();
        }
        final String optString = jsonObject.optString(StringUnscrambler.unscramble("").intern(), null);
        final int optInt = jsonObject.optInt(StringUnscrambler.unscramble("").intern(), 0);
        final String optString2 = jsonObject.optString(StringUnscrambler.unscramble("").intern(), null);
        final String optString3 = jsonObject.optString(StringUnscrambler.unscramble("").intern(), null);
        final long optLong = jsonObject.optLong(StringUnscrambler.unscramble("").intern(), 0L);
        final long optLong2 = jsonObject.optLong(StringUnscrambler.unscramble("").intern(), 0L);
        final String optString4 = jsonObject.optString(StringUnscrambler.unscramble("").intern(), null);
        // The stored integer indexes StringCodec.lookupTable(5). An index outside the table
        // throws, and a table value of 0 throws a NullPointerException.
        final int n = StringCodec.lookupTable(5)[optInt];
        if (n == 0) {
            throw new NullPointerException(StringUnscrambler.unscramble("").intern());
        }
        String missing;
        if (n == 0) {
            missing = StringUnscrambler.unscramble("").intern();
        }
        else {
            missing = "";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(StringUnscrambler.unscramble("").intern().concat(missing));
        }
        // The first long read is passed as the sixth constructor argument and the second long as
        // the fifth.
        return new ReportData(optString, n, optString2, optString3, optLong2, optLong, optString4);
    }

    /**
     * Releases the lock before closing the channel of a kind 25 helper from openLock. An I/O error
     * is logged, and the remaining step is then skipped.
     */
    public void releaseLock() {
        try {
            ((FileLock)this.secondary).release();
            ((FileChannel)this.primary).close();
        }
        catch (IOException ex) {
            Log.e(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), ex);
        }
    }

    /**
     * Sends a pooled Message through the Messenger in primary, with arg1 fixed at 1 and the reply
     * Messenger attached. A RemoteException reaches the caller when the receiving side is gone.
     */
    public void sendMessage(final int what, final Bundle data, final Messenger replyTo) throws RemoteException {
        final Message obtain = Message.obtain();
        obtain.what = what;
        obtain.arg1 = 1;
        obtain.setData(data);
        obtain.replyTo = replyTo;
        ((Messenger)this.primary).send(obtain);
    }

    public void notifyListeners(final boolean b, final Status status) {
        HashMap pending;
        // Each synchronized map is copied while holding that map's own lock, because the HashMap
        // copy iterates it and synchronizedMap requires manual locking for iteration.
        synchronized ((Map)this.primary) {
            pending = new HashMap((Map)this.primary);
        }
        HashMap sources;
        synchronized ((Map)this.secondary) {
            sources = new HashMap((Map)this.secondary);
        }
        for (final Map.Entry entry : (Set<Map.Entry>) pending.entrySet()) {
            if (b || (Boolean) entry.getValue()) {
                entry.getKey().getClass();
                throw new ClassCastException();
            }
        }
        // When b is true, every source in the snapshot is failed with a StatusException wrapping
        // status. Otherwise only sources whose map value is true are failed. Sources already
        // removed by onComplete are not in the snapshot.
        for (final Map.Entry entry : (Set<Map.Entry>) sources.entrySet()) {
            if (!b && !(Boolean) entry.getValue()) {
                continue;
            }
            ((TaskCompletionSource) entry.getKey()).trySetException(new StatusException(status));
        }
    }

    /**
     * Rethrows any Throwable without wrapping it. The return type lets callers write throw
     * sneakyThrow(t) so the compiler knows the branch ends, even though no value is ever returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
