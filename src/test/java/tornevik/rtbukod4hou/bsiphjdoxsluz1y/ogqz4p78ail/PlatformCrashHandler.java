package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Android gives every app a default crash handler (the platform's, which ends the app); a plain JVM has none. This
 * run listener gives the test JVM one that prints the crash, so the crash reporter the Application starts passes a
 * crash on to it, as on a device, instead of ending the JVM itself.
 */
public class PlatformCrashHandler extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        }
    }
}
