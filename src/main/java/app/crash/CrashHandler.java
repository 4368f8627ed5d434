/*
 * Installs itself as the process-wide default uncaught-exception handler and, on a crash, builds a
 * CrashDetailBean of memory, storage, app and stack-trace data. It logs that bean through
 * ReportUploader, uploads it or hands it to the reporter, and then passes the exception on to a
 * chained handler or kills the process. install records whatever handler was the default before,
 * so handleException's finally block can forward to it, and uninstall can put it back. The static
 * lock serializes crashes from all threads and guards lastThreadName, which flags a second crash
 * on a thread name already seen.
 */
package app.crash;

import android.content.Context;
import android.os.Process;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;
import com.tencent.bugly.crashreport.crash.CrashDetailBean;

/**
 * Captures uncaught Java exceptions and delegates reporting/persistence.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final ReportUploader reporter;
    public final AppInfo appInfo;
    public final LoginComponent strategyManager;
    /**
     * The default handler found by install; handleException forwards to it after reporting unless
     * it is already running further up the stack.
     */
    public Thread.UncaughtExceptionHandler previousHandler;
    /**
     * Set only when the earlier default handler's class name matches one fixed name; it is the
     * fallback forward target and also receives repeated crashes.
     */
    public Thread.UncaughtExceptionHandler systemHandler;
    /**
     * Set by install and cleared by uninstall; when false, handleException skips all reporting but
     * still forwards the exception.
     */
    public boolean enabled = false;
    /**
     * Goes up by one for each install that replaces the default handler and down by one in
     * uninstall; install refuses to run once it reaches 10.
     */
    public int crashCount;
    /**
     * Name of the thread from the most recent crash whose thread name differed from the one
     * before; it is read and written only while holding lock.
     */
    public static String lastThreadName = null;
    public static final Object lock = new Object();

    /**
     * Only stores the collaborators; nothing is caught until install is called.
     */
    public CrashHandler(Context context, ReportUploader reporter, LoginComponent strategy, AppInfo appInfo) {
        this.context = context;
        this.reporter = reporter;
        this.strategyManager = strategy;
        this.appInfo = appInfo;
    }

    /**
     * Renders a Throwable stack trace, cut off once it reaches 20480 characters.
     *
     * @param throwable The throwable to convert.
     * @return A string representation of the stack trace.
     */
    public static String stackTraceToString(Throwable throwable) {
        // A null throwable gives null rather than an empty string.
        if (throwable == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        try {
            if (throwable.getStackTrace() != null) {
                StackTraceElement[] elements = throwable.getStackTrace();
                int elementCount = elements.length;
                int index = 0;
                while (true) {
                    if (index >= elementCount) {
                        break;
                    }
                    StackTraceElement element = elements[index];
                    // The length is checked before each frame is appended, so the result can run
                    // past 20480 by one frame. For example, at 20470 characters a 100-character
                    // frame is still added, and the next pass sees 20570 and appends the limit
                    // marker instead.
                    if (builder.length() >= 20480) {
                        builder = builder
                                .append(new StringBuilder(
                                        StringUnscrambler._se_v1((""))
                                                .intern()).append(20480)
                                .append(StringUnscrambler._se_v1((""))
                                        .intern()).toString());
                        break;
                    } else {
                        builder.append(element.toString());
                        builder.append(StringUnscrambler._se_v1((""))
                                .intern());
                        index++;
                    }
                }
            }
        } catch (Throwable localThrowable) {
            ReportUtils.log(StringUnscrambler._se_v1((""))
                    .intern(), 3, localThrowable.toString());
        }

        return builder.toString();
    }

    /**
     * Determines whether a crash handler is present in the current call stack.
     *
     * @param handler The handler to check.
     * @return True when the handler is not on the current stack.
     */
    public static boolean isHandlerNotOnStack(
            Thread.UncaughtExceptionHandler handler) {
        if (handler == null) {
            return true;
        }
        String currentHandlerName = handler.getClass().getName();
        // This is the calling thread's stack, so a handler counts as "on the stack" only if it is
        // running on the thread that is handling the crash.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int length = stackTrace.length;
        int index = 0;
        while (index < length) {
            StackTraceElement element = stackTrace[index];
            String className = element.getClassName();
            String methodName = element.getMethodName();
            // A frame matches only when both its class equals the handler's class and its method
            // equals one fixed name; handleException uses a match to avoid re-entering that
            // handler.
            if (!currentHandlerName.equals(className)
                    || !StringUnscrambler._se_v1((""))
                    .intern().equals(methodName)) {
                index++;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * A null message gives "" and a message of up to 1000 characters is returned unchanged. A
     * 1500-character message becomes its first 1000 characters followed by a fixed suffix.
     */
    public static String getTruncatedMessage(Throwable throwable) {
        String message = throwable.getMessage();
        if (message == null) {
            return "";
        }
        if (message.length() <= 1000) {
            return message;
        }
        return new StringBuilder(message.substring(0, 1000))
                .append(StringUnscrambler._se_v1((""))
                        .intern()).toString();
    }

    public static void exitProcess() {
        ReportUtils.log(StringUnscrambler._se_v1((""))
                .intern(), 3);
        // Kills its own pid; System.exit(1) is reached only if the process is still alive after
        // the kill.
        Process.killProcess(Process.myPid());
        System.exit(1);
    }

    /**
     * Synchronized on this, the same monitor as uninstall, so the two never interleave their
     * handler swaps.
     */
    public final synchronized void install() {
        // At 10 or more installs it logs and returns before touching enabled or the default
        // handler.
        if (this.crashCount >= 10) {
            ReportUtils.log(StringUnscrambler._se_v1((""))
                    .intern(), 0, 10);
            return;
        }

        // enabled is set before the checks below, so a call that finds a CrashHandler already
        // installed still re-enables reporting.
        this.enabled = true;

        Thread.UncaughtExceptionHandler handler = Thread
                .getDefaultUncaughtExceptionHandler();
        if (handler != null) {
            String canonicalName = CrashHandler.class.getName();
            // Comparing by class name means any CrashHandler already set as default, this one or
            // another, ends the call without chaining to itself or bumping crashCount.
            if (canonicalName.equals(handler.getClass().getName())) {
                return;
            }

            String targetName = StringUnscrambler._se_v1((""))
                    .intern();
            String handlerName = handler.getClass().getName();
            // A handler with the fixed class name becomes both previousHandler and systemHandler.
            // Any other handler becomes previousHandler only. With no default handler, both fields
            // keep their old values.
            if (targetName.equals(handlerName)) {
                ReportUtils.log(StringUnscrambler._se_v1((""))
                        .intern(), 0, handler.toString());
                this.systemHandler = handler;
                this.previousHandler = handler;
            } else {

                ReportUtils.log(StringUnscrambler._se_v1((""))
                        .intern(), 0, handler.toString());
                this.previousHandler = handler;

            }
        }

        Thread.setDefaultUncaughtExceptionHandler(this);

        this.crashCount += 1;

        ReportUtils.log(StringUnscrambler._se_v1((""))
                .intern(), 0, toString());
    }

    /**
     * Reached from uncaughtException while holding the static lock, with appInfo.enabled passed as
     * writeToFile.
     */
    public final void handleException(Thread crashThread, Throwable throwable,
                                boolean writeToFile) {

        ReportUtils.log(StringUnscrambler._se_v1((""))
                .intern(), 3, crashThread.getName(),
                crashThread.getId());

        boolean repeated = false;
        // A crash on a thread whose name equals lastThreadName is marked repeated; any other name
        // replaces lastThreadName.
        synchronized (lock) {
            if (CrashHandler.lastThreadName != null
                    && crashThread.getName().equals(CrashHandler.lastThreadName)) {
                repeated = true;
            } else {
                CrashHandler.lastThreadName = crashThread.getName();
            }
        }
        // a repeated crash on the same thread is first passed to the system handler
        if (repeated) {
            ReportUtils.log(StringUnscrambler._se_v1((""))
                    .intern(), 0);
            // After the system handler returns, or when there is none and the process is killed,
            // the code goes on to the normal path below.
            if (this.systemHandler != null) {
                ReportUtils.log(StringUnscrambler._se_v1((""))
                        .intern(), 0);
                this.systemHandler.uncaughtException(crashThread,
                        throwable);
            } else {
                CrashHandler.exitProcess();
            }
        }
        try {
            // Returning here still runs the finally block, so the exception is forwarded even
            // while disabled.
            if (!this.enabled) {
                ReportUtils.log(StringUnscrambler._se_v1((""))
                        .intern(), 1);
                return;

            }
            // The flag is true whenever a strategy object exists; only its absence is logged.
            boolean isOffline = false;
            synchronized (this.strategyManager) {
                StrategyBean strategy = (StrategyBean) this.strategyManager.strategy;
                if (strategy != null) {
                    isOffline = true;
                }
            }
            if (!isOffline) {
                ReportUtils.log(StringUnscrambler._se_v1((""))
                        .intern(), 2);
            }
            // When the strategy's b flag is false and a strategy object exists, only a summary
            // with a null bean is logged. The method then returns without building, uploading or
            // sending a detail, though the finally block still forwards.
            if (!this.strategyManager.getStrategy().b) {
                boolean isOnline = false;
                synchronized (this.strategyManager) {
                    StrategyBean strategy = (StrategyBean) this.strategyManager.strategy;
                    if (strategy != null) {
                        isOnline = true;
                    }
                }
                if (isOnline) {
                    ReportUtils.log(StringUnscrambler._se_v1((""))
                            .intern(), 3);
                    String crash = StringUnscrambler._se_v1((""))
                            .intern();
                    String crashTime = ReportUtils.formatTime(System
                            .currentTimeMillis());
                    String processName = this.appInfo.processName;
                    String threadName = crashThread.getName();
                    String summary = ReportUtils.stackTraceToString(throwable);
                    CrashDetailBean bean = null;

                    ReportUploader.logReportInfo(crash, crashTime,
                            processName, threadName, summary, bean);
                    return;
                }
            }
            CrashDetailBean detail = createCrashDetail(crashThread, throwable,
                    writeToFile);
            // createCrashDetail gives null only for a null throwable, so a null result here means
            // there is nothing to report.
            if (detail == null) {
                ReportUtils.log(StringUnscrambler._se_v1((""))
                        .intern(), 3);
                return;
            }
            final String crash = StringUnscrambler._se_v1((""))
                    .intern();
            final String crashTime = ReportUtils.formatTime(System
                    .currentTimeMillis());
            final String processName = this.appInfo.processName;
            final String threadName = crashThread.getName();
            final String summary = ReportUtils.stackTraceToString(throwable);
            CrashDetailBean bean = detail;
            ReportUploader.logReportInfo(crash, crashTime,
                    processName, threadName, summary, bean);

            // sendCrash runs only when uploadCrash returns false, while recordTypeEvent runs in
            // both cases.
            boolean err = ReportUploader.uploadCrash(detail);

            if (!err) {
                this.reporter.sendCrash(detail, true);
            }
            ReportUploader.recordTypeEvent(detail);

        } catch (Throwable localThrowable) {
            // Reporting failures never escape: they go to logThrowable, with printStackTrace as
            // the fallback when that returns false, so the finally block always runs its
            // forwarding step.
            if (!ReportUtils.logThrowable(2, localThrowable))
                localThrowable.printStackTrace();
        } finally {
            // Forwarding order: previousHandler if it is not already on this thread's stack, else
            // systemHandler, else kill the process. previousHandler and systemHandler may be the
            // same object.
            if (this.previousHandler != null
                    && isHandlerNotOnStack(this.previousHandler)) {
                ReportUtils.log(StringUnscrambler._se_v1((""))
                        .intern(), 3);
                this.previousHandler.uncaughtException(crashThread, throwable);
                ReportUtils.log(StringUnscrambler._se_v1((""))
                        .intern(), 3);
            } else if (this.systemHandler != null) {
                ReportUtils.log(StringUnscrambler._se_v1((""))
                        .intern(), 3);
                this.systemHandler.uncaughtException(crashThread, throwable);
                ReportUtils.log(StringUnscrambler._se_v1((""))
                        .intern(), 3);
            } else {
                ReportUtils.log(StringUnscrambler._se_v1((""))
                        .intern(), 3);
                exitProcess();
                ReportUtils.log(StringUnscrambler._se_v1((""))
                        .intern(), 3);
            }
        }

    }

    /**
     * Collects crash metadata into a CrashDetailBean.
     *
     * @param crashThread The thread that crashed.
     * @param throwable The uncaught exception.
     * @param writeToFile Flag passed on when collecting the thread stacks.
     * @return A populated CrashDetailBean or null if the throwable is null.
     */
    public final CrashDetailBean createCrashDetail(Thread crashThread,
                                              Throwable throwable, boolean writeToFile) {
        // Without a throwable there is nothing to describe, so it logs at level 2 and returns
        // null.
        if (throwable == null) {
            ReportUtils.log(StringUnscrambler._se_v1((""))
                    .intern(), 2);
            return null;
        }

        CrashDetailBean detail = new CrashDetailBean();
        // The crash time, taken in epoch milliseconds when the bean is built rather than when the
        // exception was thrown.
        detail.r = System.currentTimeMillis();
        detail.C = DeviceInfo.getMemInfoSum();
        detail.D = DeviceInfo.getAvailableInternalStorage();
        detail.E = DeviceInfo.getAvailableExternalStorage();
        detail.F = this.appInfo.getMemTotalSize();
        detail.G = this.appInfo.getDataTotalSize();
        detail.H = this.appInfo.getSdcardTotalSize();
        detail.I = DeviceInfo.getAppMemoryUsage(this.context);
        detail.J = DeviceInfo.getMemInfoTotal();
        // Heap in use is total minus free; for example, 64 MB total with 20 MB free stores 44 MB.
        detail.K = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
        byte[] bArray = CrashSdk.getEncodedLog();
        detail.y = bArray;
        // The logged length is 0 when getEncodedLog returns null, and the null is still stored in
        // the bean.
        int length = 0;
        if (bArray != null) {
            byte[] arrayOfByte = detail.y;
            length = arrayOfByte.length;
        }
        ReportUtils.log(StringUnscrambler._se_v1((""))
                .intern(), 0, length);
        detail.b = 0;
        detail.e = this.appInfo.getUserId();
        AppInfo appInfo = this.appInfo;
        detail.f = appInfo.abi;
        detail.g = this.appInfo.getExtraInfo();
        // flush runs after getExtraInfo has been read, so the bean keeps the values from before
        // the flush.
        this.appInfo.flush();
        detail.m = StringUnscrambler._se_v1((""))
                .intern();
        // This map of thread stacks gets the crashing thread's entry overwritten at the end, under
        // the key built below.
        detail.z = ReportUtils.getAllThreadStacks(writeToFile);
        detail.A = this.appInfo.processName;
        // The key is the thread name, a separator, the thread id and a suffix; the same string
        // keys the trace put into z later.
        detail.B = crashThread.getName()
                + StringUnscrambler._se_v1((""))
                .intern() + crashThread.getId()
                + StringUnscrambler._se_v1((""))
                .intern();

        detail.L = appInfo.getSummary();
        String extraMessage;
        // only synchronizes with appInfo; no value is taken from it
        synchronized (this.appInfo) {
        }

        detail.h = null;
        synchronized (this.appInfo) {
        }

        detail.i = null;
        detail.Q = this.appInfo.startTime;

        detail.R = this.appInfo.hasActive();
        String lineSeparator = StringUnscrambler._se_v1((""))
                .intern();

        String innerSeparator = StringUnscrambler._se_v1((""))
                .intern();

        // The outer exception's class, message and top frame are kept, even when a deeper cause is
        // found below.
        String oldName = throwable.getClass().getName();
        String message = getTruncatedMessage(throwable);
        ReportUtils.log(StringUnscrambler._se_v1((""))
                .intern(), 3, throwable.getStackTrace().length,
                throwable.getCause() != null);

        String frame = "";
        if (throwable.getStackTrace().length > 0) {
            frame = throwable.getStackTrace()[0].toString();
        }

        // Walks to the deepest cause. A caused by B caused by C ends on C; with no cause it stays
        // on throwable itself.
        Throwable cause = throwable;
        while ((cause != null) && (cause.getCause() != null)) {
            cause = cause.getCause();
        }
        String trace;
        // With a distinct root cause, n, o and p describe that cause, and q joins the outer class,
        // message and top frame with the cause's class, message and full trace. p stays unset if
        // the cause has no frames.
        if ((cause != null) && (cause != throwable)) {
            detail.n = cause.getClass().getName();
            detail.o = getTruncatedMessage(cause);
            if (cause.getStackTrace().length > 0) {
                detail.p = cause.getStackTrace()[0].toString();
            }

            String causeSeparator = StringUnscrambler._se_v1((""))
                    .intern();
            trace = stackTraceToString(cause);

            StringBuilder builder = new StringBuilder();

            builder.append(oldName)
                    .append(innerSeparator).append(message).append(lineSeparator)
                    .append(frame).append(causeSeparator)
                    .append(detail.n).append(innerSeparator).append(detail.o)
                    .append(lineSeparator).append(trace);
            detail.q = builder.toString();
        } else {
            detail.n = oldName;
            extraMessage = "";
            // When the file watcher's handling flag is set, a fixed note is joined onto the
            // message.
            if (((CrashFileWatcher) AppCrashController.getInstance().fileWatcher).handling.get()) {
                ReportUtils.log(StringUnscrambler._se_v1((""))
                        .intern(), 3);
                extraMessage = StringUnscrambler._se_v1((""))
                        .intern();
            }
            detail.o = StringUtil.join(message, extraMessage);
            detail.p = frame;

            trace = stackTraceToString(throwable);
            detail.q = trace;
        }
        // The hash covers only the text in q, so two crashes with identical combined trace text
        // get the same hex digest.
        detail.u = ReportUtils.digestToHex(detail.q.getBytes());
        // Replaces the crashing thread's entry with the trace used in q, which is the root cause's
        // trace when one exists.
        detail.z.put(detail.B, trace);
        try {
            synchronized (this.appInfo.dataLock) {
            }
            detail.U = -1;
            detail.V = -1;
            detail.W = this.appInfo.getCustomData();
            detail.X = this.appInfo.getExtraValues();
            return detail;
        } catch (Throwable localThrowable) {
            ReportUtils.log(StringUnscrambler._se_v1((""))
                    .intern(), 3, localThrowable.toString());

            return detail;
        }
    }

    public final synchronized void uninstall() {
        // Cleared before any check, so reporting stops even when the current default handler is
        // left in place.
        enabled = false;

        ReportUtils.log(StringUnscrambler._se_v1((""))
                .intern(), 0);

        Thread.UncaughtExceptionHandler handler = Thread
                .getDefaultUncaughtExceptionHandler();
        String targetName = StringUnscrambler._se_v1((""))
                .intern();
        // The previous handler is restored and crashCount lowered only when the current default's
        // class name matches the fixed name; otherwise the default stays as it is.
        if (targetName.equals(handler.getClass().getName())) {
            ReportUtils.log(StringUnscrambler._se_v1((""))
                    .intern(), 0, toString());

            Thread.setDefaultUncaughtExceptionHandler(previousHandler);

            crashCount -= 1;
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // The static lock makes crashes on different threads run one after another through the
        // repeated-thread check and reporting.
        synchronized (lock) {
            handleException(thread, throwable, appInfo.enabled);
            return;
        }
    }

}
