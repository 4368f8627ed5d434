/*
 * Builds and caches one merged device profile and turns a selected part of it into an encrypted
 * string. getInfo builds the cache on first use and merges fresh environment-probe results on
 * every call. getSignedInfo keeps only the keys listed in keys, joins them in sorted order and
 * passes the text to CipherUtils.encrypt. All entry points synchronize on the class, so the shared
 * static cache is not changed concurrently through them. clearCache makes the next call rebuild
 * everything.
 */
package com.alipay.apmobilesecuritysdk.device;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import app.crypto.CipherUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @description: 设备信息签名
 */
public final class DeviceInfoSigner {
    /**
     * Allow-list of profile keys that go into the signed string. Keys absent from the cache are
     * skipped rather than added as blanks. The order here does not matter, because the selection
     * is sorted again before joining.
     */
    private static final String[] keys = new String[]{
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern(),
                                                 StringUnscrambler._se_v1("").intern()
                                             };
    /**
     * Null until the first getInfo call and again after clearCache. While set it is a TreeMap, so
     * its keys stay in natural String order.
     */
    private static Map<String, String>    cachedInfo;

    /**
     * Produces key, separator, value for each entry in ascending key order, with a second fixed
     * delimiter between pairs and none before the first. For example, {b=2, a=x} gives a,
     * separator, x, then delimiter, b, separator, 2.
     */
    private static String join(Map<String, String> entries) {
        StringBuffer buffer = new StringBuffer();
        Object keyList = new ArrayList(entries.keySet());
        // Sorting makes the output independent of the map's own iteration order. The TreeMap from
        // getSignedInfo is already sorted, so this only matters for other map types.
        Collections.sort((List)keyList);

        for(int i = 0; i < ((List)keyList).size(); ++i) {
            String key = (String)((List)keyList).get(i);
            String value = (String)entries.get(key);
            // A null value leaves an empty value slot instead of the text "null".
            if (value == null) {
                value = "";
            }

            String separator;
            if (i != 0) {
                separator = StringUnscrambler._se_v1("").intern();
            } else {
                separator = "";
            }

            StringBuilder builder = new StringBuilder();
            buffer.append(builder.append(separator).append(key).append(StringUnscrambler._se_v1("").intern()).append(value).toString());
        }

        return buffer.toString();
    }

    public static synchronized Map<String, String> getInfo(Context context, Map<String, String> params) {
        // The cache is built once, but environment results are merged on every call. Those keys
        // reflect the latest probe, while the rest stay as first collected.
        if (cachedInfo == null) {
            DeviceInfoSigner.initCache(context, params);
        }

        Map envInfo = DeviceInfoCollector2.probeEnvironment();
        cachedInfo.putAll(envInfo);
        // Returns the cache itself, not a copy, so edits made by the caller change what later
        // calls see and sign.
        return cachedInfo;
    }

    public static synchronized void clearCache() {
        cachedInfo = null;
    }

    public static synchronized String getSignedInfo(Context context, Map<String, String> params) {
        // Called only to make sure cachedInfo is non-null and refreshed; the loop below reads the
        // static field directly.
        DeviceInfoSigner.getInfo(context, params);
        TreeMap selected = new TreeMap();

        for(int i = 0; i < DeviceInfoSigner.keys.length; ++i) {
            // containsKey separates absent keys from keys mapped to null. A key present with a
            // null value is kept and later joined as an empty value.
            if (cachedInfo.containsKey(DeviceInfoSigner.keys[i])) {
                selected.put(DeviceInfoSigner.keys[i], cachedInfo.get(DeviceInfoSigner.keys[i]));
            }
        }

        String joined = DeviceInfoSigner.join(selected);
        return CipherUtils.encrypt(joined);
    }

    private static synchronized void initCache(Context context, Map<String, String> params) {
        TreeMap<String, String> treeMap = new TreeMap();
        // The field is assigned before it is filled. If a later collector throws, a partly filled,
        // non-null cache remains, and getInfo does not rebuild it until clearCache is called.
        cachedInfo = treeMap;
        // The order of the putAll calls sets precedence: on duplicate keys, the later source
        // overwrites the earlier one.
        treeMap.putAll(ExtraParamsBuilder.build(context, params));
        cachedInfo.putAll(DeviceInfoCollector2.collectDeviceInfo(context));
        cachedInfo.putAll(com.alipay.apmobilesecuritysdk.d.HardwareFingerprintCollector.a(context));
        cachedInfo.putAll(AppInfoCollector.collect(context, params));
    }
}
