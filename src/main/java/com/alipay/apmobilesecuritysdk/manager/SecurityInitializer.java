/*
 * Decides on each collect call whether the device token set must be refreshed from the server,
 * performs that refresh, persists its results and returns a status code. Token lookups go through
 * DeviceTokenCache first and fall back to ExtendedInfoStore, SdkInfoStore and PreferenceStore;
 * collect repeats these lookups early for the DeviceTokenCache calls they make. A refresh sends a
 * ServiceFactory built by buildRequest to the ReportService for the current mode. A successful
 * answer is copied into DeviceTokenCache, SecuritySettingsStore and the three persistent stores.
 * On a connected Wi-Fi network, collect also starts a background upload.
 */
package com.alipay.apmobilesecuritysdk.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import apkmanager.stringen.v1.StringUnscrambler;

import app.net3.NetHelper;
import app.profile.DeviceUtils;
import app.quicklogin.ServiceFactory;
import app.report.ReportService;
import app.result.ReportResult;
import app.task2.DispatchTask;
import app.util5.ServiceHelper;

import com.alipay.apmobilesecuritysdk.common.CommonChecks;
import com.alipay.apmobilesecuritysdk.device.DeviceInfoSigner;
import com.alipay.apmobilesecuritysdk.log.ReportLogger;
import com.alipay.apmobilesecuritysdk.log.EnvironmentProbe;
import com.alipay.apmobilesecuritysdk.otherid.UmidSdkWrapper;
import com.alipay.apmobilesecuritysdk.state.ModeManager;
import com.alipay.apmobilesecuritysdk.store.BasicConfig;
import com.alipay.apmobilesecuritysdk.store.ExtendedInfo;
import com.alipay.apmobilesecuritysdk.store.ExtendedInfoStore;
import com.alipay.apmobilesecuritysdk.store.PreferenceStore;
import com.alipay.apmobilesecuritysdk.store.SdkInfoStore;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public final class SecurityInitializer {
    private Context context;
    /**
     * The mode name of this shared instance selects which ReportService handles both the refresh
     * report and the upload.
     */
    private ModeManager configStore = ModeManager.getInstance();
    /**
     * Starts at 4 and is overwritten only at the end of a collect run that reaches it. A run that
     * throws earlier therefore returns 4 on a fresh instance, or the previous run's code on a
     * reused one.
     */
    private int resultCode = 4;

    public SecurityInitializer(Context context) {
        this.context = context;
    }

    /**
     * Looks in three places in turn: the value DeviceTokenCache.b() returns, then the stored
     * ExtendedInfo, then the stored BasicConfig. Each loaded object is passed to DeviceTokenCache
     * before its value is read. Returns the first non-blank value, or "" when all are blank or
     * missing or any step throws.
     */
    private static String readStoredToken(Context context) {
        try {
            String apiKey = com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.b();
            if (!DeviceUtils.isBlank(apiKey)) {
                return apiKey;
            }
            ExtendedInfo extendedInfo = ExtendedInfoStore.load(context);
            if (extendedInfo != null) {
                com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.a(extendedInfo);
                apiKey = extendedInfo.getValue();
                if (DeviceUtils.isNotBlank(apiKey)) {
                    return apiKey;
                }
            }
            BasicConfig basicConfig = SdkInfoStore.load(context);
            if (basicConfig != null) {
                com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.a(basicConfig);
                String value = basicConfig.getValue();
                if (DeviceUtils.isNotBlank(value)) {
                    return value;
                }
            }
        } catch (Throwable th) {
        }
        return "";
    }

    /**
     * Per-key token lookup: asks DeviceTokenCache for the key, and on a blank answer reads the
     * encrypted PreferenceStore entry and hands it to DeviceTokenCache even when it is blank.
     * Stale external files are removed first on every call. Blank values and any throwable yield
     * "".
     */
    public static String loadToken(Context context, String str) {
        try {
            deleteStaleFiles();
            String cached = com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.a(str);
            if (!DeviceUtils.isBlank(cached)) {
                return cached;
            }
            cached = PreferenceStore.readEncrypted(context, str);
            com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.a(str, cached);
            return DeviceUtils.isBlank(cached) ? "" : cached;
        } catch (Throwable th) {
            return "";
        }
    }

    public static String getToken(Context context) {
        String readStoredToken = readStoredToken(context);
        // When no stored token exists, the value from SecuritySettingsStore.f is used instead, and
        // that value may be blank too.
        return DeviceUtils.isBlank(readStoredToken) ? com.alipay.apmobilesecuritysdk.e.SecuritySettingsStore.f(context) : readStoredToken;
    }

    /**
     * Returns 0 when no refresh is needed or the refresh returned a new key, 1 when the server
     * answered with the special result code, and 4 when the refresh failed and no token is stored
     * for the map's key. A failed refresh with a token present still returns 0. Exceptions are
     * logged, never thrown.
     */
    public final int collect(Map<String, String> map) {
        String utdidKey = StringUnscrambler.unscramble("").intern();
        String tidKey = StringUnscrambler.unscramble("").intern();
        try {
            // The log entry is written before any refresh, so it records the token as it was on
            // entry.
            ReportLogger.write(this.context, DeviceUtils.getMapValue(map, tidKey), DeviceUtils.getMapValue(map, utdidKey), getToken(this.context));
            String mapValue = DeviceUtils.getMapValue(map, StringUnscrambler.unscramble("").intern());
            deleteStaleFiles();
            // These results are discarded. The calls run for the DeviceTokenCache calls inside
            // them, so the comparisons below see values loaded from storage.
            readStoredToken(this.context);
            loadToken(this.context, mapValue);
            com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.a();
            boolean inWindow = isInWindow();
            int i = 0;
            boolean needsRefresh;
            // Inside a window, or when CommonChecks reports a restriction, only a missing token
            // triggers a refresh; otherwise the full comparison below decides.
            if (!inWindow && !CommonChecks.isRestricted(this.context)) {
                DeviceInfoSigner.clearCache();
                // A signed device info that differs from the value DeviceTokenCache.c() returns
                // forces a refresh without further checks.
                if (DeviceUtils.equalsNullSafe(DeviceInfoSigner.getSignedInfo(this.context, map), com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.c())) {
                    String tid = DeviceUtils.getMapValue(map, tidKey);
                    String utdid = DeviceUtils.getMapValue(map, utdidKey);
                    // There is no refresh only when every condition holds: the map's tid is blank
                    // or matches d(), the utdid is blank or matches e(), DeviceTokenCache.a
                    // accepts the key, and both token lookups return non-blank text. A single
                    // non-blank tid that differs from d() is enough to refresh.
                    needsRefresh = !((!DeviceUtils.isNotBlank(tid) || tid.equals(com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.d()))
                            && (!DeviceUtils.isNotBlank(utdid) || utdid.equals(com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.e()))
                            && com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.a(this.context, mapValue)
                            && !DeviceUtils.isBlank(loadToken(this.context, mapValue))
                            && !DeviceUtils.isBlank(readStoredToken(this.context)));
                } else {
                    needsRefresh = true;
                }
            } else {
                needsRefresh = DeviceUtils.isBlank(loadToken(this.context, mapValue)) || DeviceUtils.isBlank(readStoredToken(this.context));
            }
            // The boot time is stored on every run, whether or not a refresh follows.
            com.alipay.apmobilesecuritysdk.e.SecuritySettingsStore.b(this.context, String.valueOf(NetHelper.getBootTime()));
            if (needsRefresh) {
                new EnvironmentProbe();
                UmidSdkWrapper.startUmidTaskSync(this.context, ModeManager.getInstance().getMode());
                // Null when building or sending the report threw.
                ReportResult buildRequest = buildRequest(map);
                // 1: a new key was returned, 3: the server answered with the special message, 2: anything else
                int i2 = 2;
                // A successful answer with a blank firstBizValue stays at 2 and is handled like a
                // failure.
                if (buildRequest != null) {
                    if (buildRequest.success) {
                        if (!DeviceUtils.isBlank(buildRequest.firstBizValue)) {
                            i2 = 1;
                        }
                    } else if (StringUnscrambler.unscramble("").intern().equals(buildRequest.resultCode)) {
                        i2 = 3;
                    }
                }
                if (i2 != 1) {
                    if (i2 != 3) {
                        // The log line carries the server's result code, or fixed text when no
                        // answer came back at all.
                        ReportLogger.addLog(buildRequest != null ? new StringBuilder(StringUnscrambler.unscramble("").intern()).append(buildRequest.resultCode).toString() : StringUnscrambler.unscramble("").intern());
                        // Failure is reported as 4 only if no token exists for the key; an older
                        // stored token keeps the result at 0.
                        if (DeviceUtils.isBlank(loadToken(this.context, mapValue))) {
                            i = 4;
                        }
                    } else {
                        i = 1;
                    }
                } else {
                    // SecuritySettingsStore receives the answer's flags and values. firstFlag
                    // becomes a boolean by comparison with fixed text, and a null thirdFlag is
                    // replaced by a default.
                    com.alipay.apmobilesecuritysdk.e.SecuritySettingsStore.a(this.context, StringUnscrambler.unscramble("").intern().equals(buildRequest.firstFlag));
                    com.alipay.apmobilesecuritysdk.e.SecuritySettingsStore.c(this.context, buildRequest.thirdFlag == null ? StringUnscrambler.unscramble("").intern() : buildRequest.thirdFlag);
                    com.alipay.apmobilesecuritysdk.e.SecuritySettingsStore.e(this.context, buildRequest.extraValue);
                    com.alipay.apmobilesecuritysdk.e.SecuritySettingsStore.a(this.context, buildRequest.secondExtraValue);
                    com.alipay.apmobilesecuritysdk.e.SecuritySettingsStore.f(this.context, buildRequest.emptyValue);
                    com.alipay.apmobilesecuritysdk.e.SecuritySettingsStore.g(this.context, buildRequest.optionalValue);
                    // The signed info is computed again here rather than reused from the
                    // comparison above.
                    com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.c(DeviceInfoSigner.getSignedInfo(this.context, map));
                    com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.a(mapValue, buildRequest.secondBizValue);
                    com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.b(buildRequest.firstBizValue);
                    com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.d(buildRequest.fourthBizValue);
                    // The map's tid is passed to DeviceTokenCache.e when it is non-blank and
                    // differs from d(); otherwise d()'s own value is passed. The utdid below
                    // follows the same rule with e() and f().
                    String mapValue2 = DeviceUtils.getMapValue(map, tidKey);
                    if (DeviceUtils.isNotBlank(mapValue2) && !mapValue2.equals(com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.d())) {
                        com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.e(mapValue2);
                    } else {
                        mapValue2 = com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.d();
                    }
                    com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.e(mapValue2);
                    mapValue2 = DeviceUtils.getMapValue(map, utdidKey);
                    if (DeviceUtils.isNotBlank(mapValue2) && !mapValue2.equals(com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.e())) {
                        com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.f(mapValue2);
                    } else {
                        mapValue2 = com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.e();
                    }
                    com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.f(mapValue2);
                    com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.a();
                    // Each store is saved from the updated cache and then reset, in the order
                    // ExtendedInfoStore, SdkInfoStore, PreferenceStore.
                    ExtendedInfoStore.save(this.context, com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.g());
                    ExtendedInfoStore.reset();
                    SdkInfoStore.save(this.context, new BasicConfig(com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.b(), com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.c(), com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.f()));
                    SdkInfoStore.reset();
                    // The value DeviceTokenCache returns for the key is written encrypted, and
                    // then the key is stamped with the current time in milliseconds.
                    mapValue2 = com.alipay.apmobilesecuritysdk.e.DeviceTokenCache.a(mapValue);
                    PreferenceStore.writeEncrypted(this.context, mapValue, mapValue2);
                    PreferenceStore.reset();
                    com.alipay.apmobilesecuritysdk.e.SecuritySettingsStore.a(this.context, mapValue, System.currentTimeMillis());
                }
            }
            // Reached only without an exception; the field's comment describes what happens
            // otherwise.
            this.resultCode = i;
            ReportService reportService = DeviceUtils.getConfigInstance(this.context, this.configStore.getModeName());
            Context context = this.context;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringUnscrambler.unscramble("").intern());
            NetworkInfo activeNetworkInfo;
            if (connectivityManager != null) {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            } else {
                activeNetworkInfo = null;
            }
            // Upload only on a connected network of type 1 (Wi-Fi) when allowed by the settings
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == 1
                    && com.alipay.apmobilesecuritysdk.e.SecuritySettingsStore.c(context)) {
                String path = context.getFilesDir().getAbsolutePath() + StringUnscrambler.unscramble("").intern();
                // The upload runs on its own thread, so collect returns without waiting for it.
                // The job carries a file under the app's files directory and the ReportService.
                ServiceHelper uploadJob = new ServiceHelper(17, false);
                uploadJob.primary = null;
                uploadJob.secondary = null;
                uploadJob.primary = new File(path);
                uploadJob.secondary = reportService;
                new Thread(new DispatchTask(uploadJob, 11)).start();
            }
        } catch (Exception e) {
            // Any Exception ends the run here, leaving resultCode as it was before this call.
            ReportLogger.logError(e);
        }
        return this.resultCode;
    }

    /**
     * Assembles the report from map entries, the key's token, the security token from
     * UmidSdkWrapper and the stored session, then sends it to the ReportService for the current
     * mode. Returns the service's answer, or null after logging any throwable.
     */
    private ReportResult buildRequest(Map<String, String> map) {
        try {
            Context context = this.context;
            ServiceFactory serviceFactory = new ServiceFactory(0);
            String mapValue = DeviceUtils.getMapValue(map, StringUnscrambler.unscramble("").intern());
            String mapValue2 = DeviceUtils.getMapValue(map, StringUnscrambler.unscramble("").intern());
            String mapValue3 = DeviceUtils.getMapValue(map, StringUnscrambler.unscramble("").intern());
            String loadToken = loadToken(context, mapValue);
            String securityToken = UmidSdkWrapper.getSecurityToken(context);
            String loadSession = com.alipay.apmobilesecuritysdk.e.SecuritySettingsStore.d(context);
            // An explicit value in the map wins over the token stored for the key.
            if (DeviceUtils.isNotBlank(mapValue2)) {
                serviceFactory.pendingKeys = mapValue2;
            } else {
                serviceFactory.pendingKeys = loadToken;
            }
            serviceFactory.dataMap = securityToken;
            serviceFactory.decodedCache = loadSession;
            serviceFactory.encoding = StringUnscrambler.unscramble("").intern();
            // The value sent comes from the context's ExtendedInfo, then its BasicConfig, and only
            // if both are blank from the shared ExtendedInfo or shared BasicConfig. Each loaded
            // object is cleared after reading. For example, a blank ExtendedInfo and a BasicConfig
            // holding "x" send "x" whatever the shared stores hold.
            ExtendedInfo extendedInfo = ExtendedInfoStore.loadOrNull(context);
            String obj = "";
            String str;
            if (extendedInfo != null) {
                str = extendedInfo.getValue();
                extendedInfo.clear();
            } else {
                str = "";
            }
            if (DeviceUtils.isBlank(str)) {
                BasicConfig basicConfig = SdkInfoStore.loadOrNull(context);
                if (basicConfig != null) {
                    str = basicConfig.getValue();
                    basicConfig.clear();
                }
            }
            ExtendedInfo sharedInfo = ExtendedInfoStore.loadShared();
            if (sharedInfo != null) {
                obj = sharedInfo.getValue();
                sharedInfo.clear();
            }
            if (DeviceUtils.isBlank(obj)) {
                BasicConfig sharedConfig = SdkInfoStore.loadShared();
                if (sharedConfig != null) {
                    obj = sharedConfig.getValue();
                    sharedConfig.clear();
                }
            }
            serviceFactory.decoder = mapValue3;
            if (DeviceUtils.isBlank(str)) {
                serviceFactory.valueMaps = obj;
            } else {
                serviceFactory.valueMaps = str;
            }
            serviceFactory.request = DeviceInfoSigner.getInfo(context, map);
            return DeviceUtils.getConfigInstance(this.context, this.configStore.getModeName()).reportData(serviceFactory);
        } catch (Throwable th) {
            ReportLogger.logError(th);
            return null;
        }
    }

    // Checks whether now lies within one of three configured periods, the end extended by a random span of up to a day
    private static boolean isInWindow() {
        DateFormat dateFormat = new SimpleDateFormat(StringUnscrambler.unscramble("").intern());
        String[] periods = new String[3];
        String secondPeriod = StringUnscrambler.unscramble("").intern();
        String thirdPeriod = StringUnscrambler.unscramble("").intern();
        periods[0] = StringUnscrambler.unscramble("").intern();
        periods[1] = secondPeriod;
        periods[2] = thirdPeriod;
        // One random offset of 0 to 86,399 seconds is drawn per call and added to the end of all
        // three periods. An offset of 3600 moves each end one hour later.
        int random = (int) (Math.random() * 24.0d * 60.0d * 60.0d);
        int i = 0;
        while (i < 3) {
            try {
                // A period that does not split into exactly two parts is skipped.
                String[] split = periods[i].split(StringUnscrambler.unscramble("").intern());
                if (split != null && split.length == 2) {
                    Date date = new Date();
                    Date parse = dateFormat.parse(split[0] + StringUnscrambler.unscramble("").intern());
                    Date parse2 = dateFormat.parse(split[1] + StringUnscrambler.unscramble("").intern());
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(parse2);
                    // Field 13 is Calendar.SECOND.
                    instance.add(13, random);
                    Date time = instance.getTime();
                    // Both bounds are exclusive, so the exact start instant counts as outside the
                    // period.
                    if (date.after(parse) && date.before(time)) {
                        return true;
                    }
                }
                i++;
            } catch (Exception e) {
                // A parse failure stops the scan, so later periods are not checked and the result
                // is false.
                break;
            }
        }
        return false;
    }

    /**
     * Deletes files with five fixed names under a fixed prefix in external storage, when each
     * exists and is writable; all errors are ignored. Runs at the start of every loadToken call as
     * well as directly in collect.
     */
    private static void deleteStaleFiles() {
        try {
            for (String str : new String[]{StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern()}) {
                File file = new File(Environment.getExternalStorageDirectory(), new StringBuilder(StringUnscrambler.unscramble("").intern()).append(str).toString());
                if (file.exists() && file.canWrite()) {
                    file.delete();
                }
            }
        } catch (Throwable th) {
        }
    }
}
