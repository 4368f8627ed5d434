package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail;

import android.app.Application;

import apkmanager.stringen.v1.StringUnscrambler;

import app.crash.CrashReporter;
import app.diagnostics.CryptoServerUtils;
import app.identity.DeviceIdentity;
import app.packages.CryptoHelper;
import app.util4.AppHelper;

import com.orhanobut.hawk.Hawk;
import com.tencent.qcloud.tuicore.ServiceInitializer;

// The app's Application: what every screen needs before it opens (Hawk, the UI kit, the IM service and its app id).
public class DemoApplication extends Application {
    public static DemoApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Hawk.init(this).build();
        CryptoHelper.appContext = this;
        AppHelper.appContext = this;
        CrashReporter.start(this, getString(R.string.crash_report_url));
        ServiceInitializer.init(this);
        TIMAppService.instance = new TIMAppService();
        // the IM app id the last login stored (SecureStorage.saveInt)
        Object storedAppId = Hawk.get(StringUnscrambler._se_v1("").intern());
        if (storedAppId instanceof Integer) {
            TIMAppService.instance.setup((Integer) storedAppId);
            CryptoServerUtils.retryCount = (Integer) storedAppId;
        }
        // the start-up job of the device id (the server probe, DispatchTask kind 23, is not started: see the README)
        DeviceIdentity.getInstance(this);
    }
}
