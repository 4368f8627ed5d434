/*
 * Builds a diagnostic report from an SdkCache, device identifiers and any recorded throwables,
 * serializes it to JSON and sends it through AuthManager. submit stores the cache in config before
 * sending. The response callback reads config back to decide whether to reset or increment a
 * failure counter kept in PrefsStore.
 */
package com.cmic.gen.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.cmic.gen.sdk.SdkCache;
import com.cmic.gen.sdk.cache.DeviceInfo;
import com.cmic.gen.sdk.cache.DeviceInfo2;
import com.cmic.gen.sdk.cache.Logger2;
import com.cmic.gen.sdk.cache.PrefsStore;
import com.cmic.gen.sdk.config.RequestConfig;
import com.cmic.gen.sdk.request.auth.AuthManager;
import com.cmic.gen.sdk.request.auth.RequestCallback;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashReporter {
    /**
     * Copies cached values into the report, and fills brand, model and OS version from
     * DeviceInfo2. Does nothing if either argument is null.
     */
    private static void fillReportData(ReportData body, SdkCache cache) {
        if (body == null || cache == null) {
            return;
        }
        body.setAppId(cache.getString(StringUnscrambler._se_v1("").intern(), ""));
        body.setRequestId(DeviceInfo2.getBrand());
        body.setNetType(cache.getString(StringUnscrambler._se_v1("").intern(), ""));
        body.setCarrier(cache.getString(StringUnscrambler._se_v1("").intern(), ""));
        body.setSimType(cache.getString(StringUnscrambler._se_v1("").intern(), ""));
        body.setAppKey(cache.getString(StringUnscrambler._se_v1("").intern()));
        String deviceIdKey = StringUnscrambler._se_v1("").intern();
        body.setDeviceId(cache.getString(deviceIdKey));
        body.setAppName(cache.getString(StringUnscrambler._se_v1("").intern()));
        String phoneNumberKey = StringUnscrambler._se_v1("").intern();
        body.setPhoneNumber(cache.getString(phoneNumberKey));
        body.setOperatorType(DeviceInfo2.getModel());
        body.setNetworkType(DeviceInfo2.getOsVersion());
        body.setTraceId(String.valueOf(cache.getInt(StringUnscrambler._se_v1("").intern(), 0)));
        body.setSign(cache.getString(StringUnscrambler._se_v1("").intern()));
        body.setIpAddress(cache.getString(StringUnscrambler._se_v1("").intern()));
        // Subtracts two cached times, each defaulting to 0: for example, 1500 − 1200 gives "300".
        // If the later value is missing, the result is 0 or negative.
        long end = cache.getLong(StringUnscrambler._se_v1("").intern(), 0L);
        long start = cache.getLong(StringUnscrambler._se_v1("").intern(), 0L);
        long costTime = end - start;
        body.setCostTime(String.valueOf(costTime));
        body.setToken(cache.getString(StringUnscrambler._se_v1("").intern()));
        body.setSdkType(PrefsStore.getString3(StringUnscrambler._se_v1("").intern(), ""));
        // Reads the same cache key already used for setPhoneNumber.
        body.setSdkName(cache.getString(phoneNumberKey));
        body.setSdkSign(cache.getString(StringUnscrambler._se_v1("").intern()));
        body.setExtraInfo(cache.getString(StringUnscrambler._se_v1("").intern()));
        // Routed through logError, so it appears only when Logger2 debug is enabled.
        Logger2.logError("", deviceIdKey + cache.getString(deviceIdKey));
    }

    /**
     * Set by submit and read by the response callback through getConfig.
     */
    private SdkCache config;

    /**
     * Static accessor used by the anonymous callback to reach this instance's config.
     */
    public static SdkCache getConfig(CrashReporter reporter) {
        return reporter.config;
    }

    /**
     * Fills the report from the cache, attaches the collected throwables and submits it.
     */
    public void reportCrash(final Context context, final String timestamp, final SdkCache sdkCache) {
        ReportData reportData = null;
        try {
            // Mutates the cache's response object in place. If it is null, the next setter throws
            // and the catch swallows the error, so nothing is sent.
            ReportData response = sdkCache.getResponse();
            reportData = response;
            String iccid = DeviceInfo.getIccid(context);
            reportData.setTimestamp(timestamp);
            final String userAgent = sdkCache.getString(StringUnscrambler._se_v1("").intern(), "");
            reportData.setUserAgent(userAgent);

            // The cached boolean chooses between two fixed result codes.
            final boolean network = sdkCache.getBoolean(StringUnscrambler._se_v1("").intern(), false);
            if (network) {
                final String resultCode = StringUnscrambler._se_v1("").intern();
                reportData.setResultCode(resultCode);
            } else {
                final String responseCode = StringUnscrambler._se_v1("").intern();
                reportData.setResultCode(responseCode);
            }
            final String imsi = DeviceInfo.getImsi(context);
            reportData.setImsi(imsi);
            // Stores a null or empty ICCID as "".
            if (!TextUtils.isEmpty(iccid)) {
                reportData.setIccid(iccid);
            } else {
                reportData.setIccid("");
            }

            fillReportData(reportData, sdkCache);
            // Turns each throwable into a JSON object holding its toString and its stack frames,
            // with each frame preceded by a fixed prefix.
            if (reportData.throwables.size() > 0) {
                final JSONArray array = new JSONArray();
                for (Throwable throwable : reportData.throwables) {
                    final StringBuffer buffer = new StringBuffer();
                    JSONObject obj = new JSONObject();

                    for (StackTraceElement element : throwable.getStackTrace()) {
                        final String prefix = StringUnscrambler._se_v1("").intern();
                        buffer.append(prefix);
                        String causeLine = element.toString();
                        buffer.append(causeLine);
                    }

                    obj.put(StringUnscrambler._se_v1("").intern(), throwable.toString());
                    obj.put(StringUnscrambler._se_v1("").intern(), buffer.toString());
                    array.put(obj);
                }
                // Clears the list after conversion so a later report on the same response object
                // does not resend these throwables.
                reportData.throwables.clear();
                // The array is never null here, so details are attached only when at least one
                // throwable was present.
                if (array != null && array.length() > 0) {
                    reportData.setDetails(array);
                }
            }

            Logger2.logError(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());

            submit(reportData.toJson(), sdkCache);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replacing config before sending means a callback that arrives late reads the cache from the
     * most recent submit on this instance.
     */
    public void submit(final JSONObject json, final SdkCache sdkCache) {
        this.config = sdkCache;
        sendStatistics(json);
    }

    private void sendStatistics(final JSONObject json) {
        AuthManager.getInstance().sendJsonRequest(json, config, new RequestCallback() {
            // Resets the failure counter on success; otherwise counts failures and
            // records the time once the configured limit is reached.
            @Override
            public void onResult(final String resultCode, final String token, final JSONObject jsonObject) {
                final RequestConfig requestConfig = CrashReporter.getConfig(CrashReporter.this).getConfig();
                final HashMap<String, Object> kv = new HashMap<String, Object>();
                // Success means an exact match with one fixed code. A null resultCode would throw.
                final boolean success = resultCode.equals(StringUnscrambler._se_v1("").intern());
                final String failureTimeKey = StringUnscrambler._se_v1("").intern();
                final String failureCountKey = StringUnscrambler._se_v1("").intern();
                if (success) {
                    kv.put(failureCountKey, 0);
                    kv.put(failureTimeKey, 0L);
                } else {
                    // If either config value is 0, nothing is counted and an empty map is written.
                    final boolean requestFailureUnlimited =
                            requestConfig.getMaxRetries() == 0;
                    final boolean noTimeDiff =
                            requestConfig.getTimeoutSeconds() == 0;
                    // The limit here is getTimeoutSeconds. With a limit of 3 and a stored count of
                    // 2, the count becomes 3, which meets the limit, so the count is reset to 0
                    // and the current time is stored. A stored 0 just becomes 1.
                    if (!requestFailureUnlimited && !noTimeDiff) {
                        int failureCount = PrefsStore.getInt3(failureCountKey, 0);
                        failureCount++;
                        if (failureCount >= requestConfig.getTimeoutSeconds()) {
                            kv.put(failureCountKey, 0);
                            kv.put(failureTimeKey, System.currentTimeMillis());
                        } else {
                            kv.put(failureCountKey, failureCount);
                        }
                    }
                }
                // Writes the reset or updated values, or nothing when the map is empty.
                PrefsStore.putAll(kv);
            }
        });
    }
}
