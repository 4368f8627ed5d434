package app.crash;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starting the crash reporter puts its Java crash handler in front of the one the app had, which it keeps to pass
 * crashes on to. (Storing a captured crash stops at the hidden table and column names, ReportUploader.saveBean.)
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Test
    public void startInstallsTheCrashHandlerInFrontOfThePreviousOne() {
        Thread.UncaughtExceptionHandler previous = (t, e) -> { };
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(previous);
        try {
            AppCrashController.instance = null;
            AppCrashController controller = CrashReporter.start(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/");
            CrashHandler handler = (CrashHandler) controller.crashHandler;
            assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
            assertSame(previous, handler.previousHandler);
            assertTrue(handler.enabled);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
            AppCrashController.instance = null;
        }
    }
}
