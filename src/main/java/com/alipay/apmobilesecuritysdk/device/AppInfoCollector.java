/*
 * Builds a map of application facts for the device profile. It holds the host package name, the
 * version name read through the PackageManager, two fixed key/value pairs and one value copied
 * from the caller's parameters. Each call returns a new HashMap, which DeviceInfoSigner merges
 * into its cache.
 */
package com.alipay.apmobilesecuritysdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import apkmanager.stringen.v1.StringUnscrambler;

import app.profile.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 应用信息收集器
 */
public final class AppInfoCollector {
    public static synchronized Map<String, String> collect(Context context, Map<String, String> params) {
        String extraValue = DeviceUtils.getMapValue(params, StringUnscrambler._se_v1("").intern());
        HashMap result = new HashMap();
        result.put(StringUnscrambler._se_v1("").intern(), context.getPackageName());
        String versionKey = StringUnscrambler._se_v1("").intern();

        String versionName;
        try {
            // A failed lookup, such as an unknown package, is caught and replaced by a fixed
            // fallback, so the version key is written on both paths.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_INSTRUMENTATION);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            versionName = StringUnscrambler._se_v1("").intern();
        }

        result.put(versionKey, versionName);
        result.put(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        result.put(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        result.put(StringUnscrambler._se_v1("").intern(), extraValue);
        return result;
    }
}
