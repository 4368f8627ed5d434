/*
 * Starts the crash reporter against a loopback URL and checks the pieces it wires up, each read
 * back through a static singleton. These are the crash handler and MessageStore, the saved
 * strategy, AppInfo's screen tracking, the ANR watchdog and the TaskScheduler pool. Because all
 * this state is static, fresh() tears it down before every test, and restore() puts the earlier
 * uncaught-exception handler back. Results produced on worker threads are awaited by polling with
 * waitFor.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import backend.ChosenBackend;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The crash reporter as {@link CrashReporter#start} leaves it: a Java crash is captured, kept and handed to the
 * upload step; a strategy saved by an earlier run is loaded at start; screens are tracked for the session report;
 * the app's facts are read for the report. (The crash bean's own table, ReportUploader.saveBean, and the upload's
 * HTTP method and proxy property, ServiceHelper.postWithRetries, are hidden strings: nothing reaches a server.)
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterJobsTest {
    private static final String URL = "http://127.0.0.1:1/";
    /**
     * This is the process-wide default handler found before each test, kept because start()
     * replaces it.
     */
    private Thread.UncaughtExceptionHandler saved;

    @Before
    public void fresh() throws InterruptedException {
        // the Application started the reporter too: its start-up jobs finish on their own workers first
        if (TaskScheduler.instance != null) {
            ScheduledThreadPoolExecutor workers = (ScheduledThreadPoolExecutor) TaskScheduler.instance.executor;
            // Delayed tasks are dropped and running ones get ten seconds to finish. The reference
            // is then cleared so no test reuses a pool that has been shut down.
            workers.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
            workers.shutdown();
            workers.awaitTermination(10, TimeUnit.SECONDS);
            TaskScheduler.instance = null;
        }
        saved = Thread.getDefaultUncaughtExceptionHandler();
        // Every singleton and static setting the reporter touches is reset so each start() begins
        // from nothing. maxFiles and timeoutMs go back to 10 and 30000 because one test waits for
        // them to become 3 and 45000.
        AppCrashController.instance = null;
        CrashFileWatcher.instance = null;
        MessageStore.instance = null;
        AppInfo.instance = null;
        TaskDispatcher.instance = null;
        LoginComponent.instance = null;
        ReportUtils.initialized = false;
        CrashHandler.lastThreadName = null;
        ReportUtils.maxFiles = 10;
        ReportUtils.timeoutMs = 30000L;
    }

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
        AppCrashController.instance = null;
    }

    private static AppCrashController start() {
        return CrashReporter.start(RuntimeEnvironment.getApplication(), URL);
    }

    /**
     * Polls every 20 ms for up to ten seconds, then asserts the condition once more. A condition
     * met late on a worker thread passes, while one never met fails at that final check.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void thrownExceptionIsKeptAndHandedToTheUploadStep() throws Exception {
        Throwable[] passedOn = new Throwable[1];
        // This handler is installed before start(), so the reporter keeps it as the one to pass
        // crashes on to, and passedOn records what reaches it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        start();
        IllegalStateException crash = new IllegalStateException("boom");
        Thread worker = new Thread("crashing-worker");

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(worker, crash);

        // The record kept for the crash must have a flag starting with the thread's name and info
        // equal to the process name.
        ArrayList<CacheRecord> kept = MessageStore.getInstance().queryRecords(1);
        assertEquals(1, kept.size());
        assertTrue(kept.get(0).flag.startsWith("crashing-worker"));
        assertEquals(AppInfo.getInstance().processName, kept.get(0).info);
        // the upload task ran for the crash channel: it stamps the channel's upload time before it sends
        waitFor(() -> TaskDispatcher.getInstance().getLastTime(ReportUploader.sdkVersion) > 0L);
        assertSame(crash, passedOn[0]);
    }

    @Test
    public void strategySavedByAnEarlierRunIsLoadedAtStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The helper uses the reporter's own database name and version, so the record saved here
        // sits where start() later reads.
        DatabaseHelper helper = new DatabaseHelper(app, MessageStore.DB_NAME, null, MessageStore.DB_VERSION);
        helper.context = app;
        helper.callbacks = DebugFlags.callbacks;
        StrategyBean earlier = new StrategyBean();
        // These values are traced by the checks below. 3 and 45000 must show up in
        // ReportUtils.maxFiles and timeoutMs, while the saved address must come back replaced by
        // URL.
        earlier.q = 3;
        earlier.l = 45000L;
        earlier.m = "http://old.invalid/";
        Parcel parcel = Parcel.obtain();
        earlier.writeToParcel(parcel, 0);
        MessageStore.init(helper).saveRecord(2, "strategy", parcel.marshall());
        parcel.recycle();

        start();
        // the loaded strategy's limits are applied to the session reporting
        waitFor(() -> ReportUtils.maxFiles == 3 && ReportUtils.timeoutMs == 45000L);

        StrategyBean loaded = LoginComponent.getInstance().getStrategy();
        assertEquals(3, loaded.q);
        assertEquals(URL, loaded.m);
    }

    @Test
    public void resumedScreenIsTrackedForTheSessionReport() throws Exception {
        start();

        // Setting up the activity takes it through create, start and resume, which the reporter's
        // tracking records in AppInfo.
        Robolectric.buildActivity(Activity.class).setup();

        AppInfo info = AppInfo.getInstance();
        assertEquals(Activity.class.getName(), info.tagName);
        assertTrue(info.hasActive());
    }

    @Test
    public void reportCarriesTheAppsPackageAndName() {
        Application app = RuntimeEnvironment.getApplication();
        start();
        AppInfo info = AppInfo.getInstance();
        assertEquals(app.getPackageName(), info.packageName);
        assertEquals(app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString(), info.appLabel);
    }

    @Test
    public void anrWatchSamplesTheMainLooperAndObservesTheTraceDirectory() throws Exception {
        CrashFileWatcher watcher = (CrashFileWatcher) start().fileWatcher;
        try {
            assertTrue(watcher.isWatching());
            AnrWatchdog watchdog = watcher.watchThread;
            assertTrue(watchdog.isAlive());
            LooperMonitor monitor = watchdog.monitor;
            long end = System.currentTimeMillis() + 5_000L;
            while (monitor.idle && System.currentTimeMillis() < end) {
                Thread.yield();
            }
            assertFalse(monitor.idle); // a tick is on its way to the main looper
            ChosenBackend.await(() -> monitor.idle); // the main looper answered it (posted just after idle is cleared)
        } finally {
            // stopWatching in finally ends the watch even when an assert fails.
            watcher.stopWatching();
        }
    }

    @Test
    public void workerPoolRunsDelayedWorkLaterOffTheCallersThread() throws Exception {
        Thread caller = Thread.currentThread();
        long posted = System.currentTimeMillis();
        long[] ranAt = {0L};
        Thread[] ranOn = {null};
        // The run records its thread and time, so the test can check both the 300 ms delay and
        // that the work ran off the caller's thread.
        TaskScheduler.getInstance().schedule(() -> {
            ranOn[0] = Thread.currentThread();
            ranAt[0] = System.currentTimeMillis();
        }, 300L);
        waitFor(() -> ranAt[0] != 0L);
        assertTrue(ranAt[0] - posted >= 300L);
        assertTrue(ranOn[0] != caller);
    }

    @Test
    public void anErrorAnswerCarryingExtraDataFailsTheUpload() {
        ExtraResponse extra = new ExtraResponse();
        extra.key = "later";
        extra.values = new HashMap<>();
        ResponseBean response = new ResponseBean();
        response.resultCode = 510;
        response.data = ReportUtils.encodeJceStruct(extra);
        assertFalse(UploadTask.checkResponse(response, AppInfo.getInstance(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void anrIsReportedOnlyWhenTheMainLooperMissesItsTick() {
        AnrWatchdog watchdog = new AnrWatchdog();
        LooperMonitor monitor = new LooperMonitor(new Handler(Looper.getMainLooper()));
        // The monitor is set up as though a tick was posted just now: it is not idle and tickTime
        // is the current uptime, so checkTick finds nothing due yet.
        monitor.idle = false;
        monitor.tickTime = SystemClock.uptimeMillis();
        watchdog.arm();
        watchdog.checkTick(monitor); // the tick is not yet due
        assertFalse(watchdog.reported);

        // Ageing the tick by a full timeoutMillis makes it due, so the second checkTick reports
        // it.
        monitor.tickTime -= monitor.timeoutMillis;
        watchdog.checkTick(monitor);
        assertTrue(watchdog.reported);
    }

    @Test
    public void aRequestRecordEqualsALikeOneButNotAChangedOne() {
        // Records alike in servantName and default fields are equal, and changing only requestId
        // breaks equality.
        ReportRecord record = new ReportRecord();
        record.servantName = "crash";
        ReportRecord like = new ReportRecord();
        like.servantName = "crash";
        assertTrue(record.equals(like));
        like.requestId = 2;
        assertFalse(record.equals(like));
    }
}
