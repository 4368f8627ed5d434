package app.crash;

import android.content.Context;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;

import app.chat.ActionCallback;
import app.pair.Pair2;

/**
 * Starts the crash reporter the way its parts expect to find each other: the record store, the app info, the
 * log buffer a crash report carries, the worker pool, the upload queue and the strategy holder (their
 * {@code instance} fields), the crash controller with its Java crash handler installed and its ANR watch on (as
 * far as the strategy allows), the session reporting, then the strategy load (ReportTask kind 0) and the upload
 * of what is pending (ReportTask kind 1). Reports go to {@code reportUrl}, which the caller takes from a setting.
 */
public final class CrashReporter {
    private CrashReporter() {
    }

    public static synchronized AppCrashController start(Context context, String reportUrl) {
        if (AppCrashController.instance != null) {
            return AppCrashController.instance;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DatabaseHelper helper = new DatabaseHelper(app, MessageStore.DB_NAME, null, MessageStore.DB_VERSION);
        helper.context = app;
        helper.callbacks = DebugFlags.callbacks;
        MessageStore.init(helper);
        AppInfo.getInstance(app);
        CrashSdk.init(app);
        TaskScheduler scheduler = TaskScheduler.getInstance();
        if (TaskDispatcher.instance == null) {
            TaskDispatcher.instance = new TaskDispatcher(app);
        }
        LoginComponent strategies = new LoginComponent(app, DebugFlags.callbacks);
        LoginComponent.instance = strategies;
        StrategyBean.t = reportUrl;
        StrategyBean.u = reportUrl;
        StrategyBean defaults = (StrategyBean) strategies.defaultStrategy;
        defaults.m = reportUrl;
        defaults.n = reportUrl;
        if (ReportSender.instance == null) {
            ReportSender.instance = new ActionCallback(17);
        }
        AppCrashController controller = new AppCrashController(app, scheduler);
        AppCrashController.instance = controller;
        ((CrashHandler) controller.crashHandler).install();
        ((CrashFileWatcher) controller.fileWatcher).setEnabled(true);
        ReportUtils.initialize(app, new Pair2());
        scheduler.execute(new ReportTask(strategies, 0));
        scheduler.execute(new ReportTask(controller, 1));
        return controller;
    }
}
