package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import apkmanager.stringen.v1.StringUnscrambler;

import app.crash.AppCrashController;
import app.crash.CrashHandler;
import app.diagnostics.CryptoServerUtils;

import com.orhanobut.hawk.Hawk;
import com.tencent.qcloud.tuicore.ServiceInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start: the manifest's Application readies what the login screens read before any screen opens, and
 * starts the crash reporter.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoApplicationTest {

    @Test
    public void startReadiesHawkTheUiKitAndTheImService() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DemoApplication);
        assertSame(app, DemoApplication.instance);
        assertTrue(Hawk.isBuilt());
        assertTrue(ServiceInitializer.getAppContext() instanceof DemoApplication);
        assertNotNull(TIMAppService.instance);
        // the crash reporter, in front of the platform's crash handler
        assertNotNull(AppCrashController.instance);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void theImServiceStartsWithTheImAppIdTheLastLoginStored() {
        // as SecureStorage.saveInt keeps it after a login
        Hawk.put(StringUnscrambler._se_v1("").intern(), 1400123);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(1400123, TIMAppService.instance.imAppId);
        assertEquals(1400123, CryptoServerUtils.retryCount); // what the login calls give TUILogin.login
    }
}
