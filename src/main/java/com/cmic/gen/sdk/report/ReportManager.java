/*
 * Keeps process-wide report values in a static string map and turns them into one report sent off
 * the calling thread. initDefaults seeds six keys with "0", incrementCounter adds one to a counter
 * and stamps a companion key with the current time, and put stores any value. report reads these
 * values and the SdkCache, fills a ReportParams and an ExtendedReportData, and hands the data's
 * JSON to CrashReporter inside a TaskExecutor task.
 */
package com.cmic.gen.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.cmic.gen.sdk.SdkCache;
import com.cmic.gen.sdk.cache.DateUtil;
import com.cmic.gen.sdk.cache.DeviceInfo;
import com.cmic.gen.sdk.cache.DeviceInfo2;
import com.cmic.gen.sdk.cache.TaskExecutor;
import com.cmic.gen.sdk.config.RequestConfig;
import com.cmic.gen.sdk.view.ReportParams;

import java.util.HashMap;

import org.json.JSONObject;

public class ReportManager {
    /**
     * Values are kept as strings, and counts are parsed back to int in incrementCounter.
     */
    private static CounterMap<String, String> counters = new CounterMap<>();

    /**
     * Seeding with "0" means report treats these counters as having no value until incremented.
     */
    public static void initDefaults() {
        String zero = String.valueOf(0);
        counters.put(StringUnscrambler.unscramble("").intern(), zero);
        counters.put(StringUnscrambler.unscramble("").intern(), zero);
        counters.put(StringUnscrambler.unscramble("").intern(), zero);
        counters.put(StringUnscrambler.unscramble("").intern(), zero);
        counters.put(StringUnscrambler.unscramble("").intern(), zero);
        counters.put(StringUnscrambler.unscramble("").intern(), zero);
    }

    /**
     * Returns without reporting when the config says compressed. Any exception inside the try is
     * printed, not thrown.
     */
    public static void report(final Context context, final SdkCache cache) {
        final String appIdKey = StringUnscrambler.unscramble("").intern();
        final String countDKey = StringUnscrambler.unscramble("").intern();
        final String countBKey = StringUnscrambler.unscramble("").intern();
        final String countCKey = StringUnscrambler.unscramble("").intern();
        final String countFKey = StringUnscrambler.unscramble("").intern();
        final String countEKey = StringUnscrambler.unscramble("").intern();

        // Called before the try, so a failure in getConfig reaches the caller.
        RequestConfig config = cache.getConfig();

        try {
            if (config.isCompressed()) return;

            final ReportParams params = new ReportParams();
            String defaultCount = String.valueOf(0);

            // Each of these counts becomes null when missing or still "0", so a value of "0" sends
            // nothing, while "3" sends "3".
            params.setCountE(counters.valueOrDefault(countEKey, defaultCount).equals(defaultCount) ? null : counters.get(countEKey));
            params.setCountF(counters.valueOrDefault(countFKey, defaultCount).equals(defaultCount) ? null : counters.get(countFKey));
            params.setCountC(counters.valueOrDefault(countCKey, defaultCount).equals(defaultCount) ? null : counters.get(countCKey));
            params.setCountB(counters.valueOrDefault(countBKey, defaultCount).equals(defaultCount) ? null : counters.get(countBKey));
            params.setCountD(counters.valueOrDefault(countDKey, defaultCount).equals(defaultCount) ? null : counters.get(countDKey));
            // countA skips the null mapping and is sent even when it is "0".
            params.setCountA(counters.valueOrDefault(StringUnscrambler.unscramble("").intern(), defaultCount));

            // Serialised now, on the calling thread, so counter changes made after this line do
            // not reach this report.
            final JSONObject extraObject = params.toJson();

            final ExtendedReportData data = new ExtendedReportData();

            data.setAppId(cache.getString(appIdKey, ""));
            data.setDeviceId(cache.getString(StringUnscrambler.unscramble("").intern()));
            // This call replaces the value set two lines above, so the stored appId is the one
            // read without a default.
            data.setAppId(cache.getString(appIdKey));
            data.setImsi(DeviceInfo.getImsi(context));
            data.setIccid(DeviceInfo.getIccid(context));
            data.setAppKey(cache.getString(StringUnscrambler.unscramble("").intern()));

            data.setSign(counters.valueOrDefault(StringUnscrambler.unscramble("").intern(), ""));
            data.setIpAddress(counters.valueOrDefault(StringUnscrambler.unscramble("").intern(), ""));

            data.setUserAgent(StringUnscrambler.unscramble("").intern());
            data.setPhoneNumber(cache.getString(StringUnscrambler.unscramble("").intern(), ""));
            data.setTraceId("" + cache.getInt(StringUnscrambler.unscramble("").intern(), 0));

            // Brand, model and OS version go into the requestId, operatorType and networkType
            // fields, which is where toJson reads them from.
            data.setRequestId(DeviceInfo2.getBrand());
            data.setOperatorType(DeviceInfo2.getModel());
            data.setNetworkType(DeviceInfo2.getOsVersion());

            data.setAppName(cache.getString(StringUnscrambler.unscramble("").intern()));
            data.setExtraObject(extraObject);
            data.setToken(cache.getString(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern()));
            // Elapsed milliseconds since the cached time: a stored 1000 and a current time of 4000
            // give "3000". A missing value counts from 0.
            data.setCostTime("" + (System.currentTimeMillis() - cache.getLong(StringUnscrambler.unscramble("").intern(), 0L)));

            // data and cache are captured by the task, so toJson and submit run on the executor's
            // thread.
            TaskExecutor.executeTask(new TaskExecutor.Task() {
                @Override
                public void runTask() {
                    CrashReporter reporter = new CrashReporter();
                    reporter.submit(data.toJson(), cache);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing or empty count starts at 0, so the first call stores "1", and "4" becomes "5". A
     * non-numeric value throws NumberFormatException before either put, which is caught and leaves
     * both keys unchanged.
     */
    public static void incrementCounter(String id) {
        try {

            String countStr = counters.get(id);

            int count = 0;
            if (!TextUtils.isEmpty(countStr)) {
                count = Integer.parseInt(countStr);
            }
            count++;
            counters.put(id, String.valueOf(count));
            // The companion key is the counter id plus a fixed suffix and holds the time of the
            // latest increment.
            counters.put(id + StringUnscrambler.unscramble("").intern(), DateUtil.getCurrentTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites any existing value, including a counter, with no parsing.
     */
    public static void put(String key, String value) {
        counters.put(key, value);
    }

    /**
     * The private constructor means only ReportManager creates one.
     */
    public static class CounterMap<K, V> extends HashMap<K, V> {

        private CounterMap() {}

        /**
         * Returns the default both when the key is absent and when it maps to null, unlike get,
         * which returns null in both cases.
         */
        public V valueOrDefault(Object key, V defaultValue) {
            if (this.containsKey(key) && this.get(key) != null)
                return super.get(key);
            else
                return defaultValue;
        }
    }
}
