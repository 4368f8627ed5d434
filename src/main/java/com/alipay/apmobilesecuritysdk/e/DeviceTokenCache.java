/*
 * Keeps process-wide static state for a device token: credential fields loaded from a BasicConfig
 * or ExtendedInfo, a map of values stored under a fixed prefix plus the caller's key, and a
 * freshness check against a stored last-update time. The getters, the loaders and g() lock on the
 * class, g() packs the current fields into a new ExtendedInfo, and h() resets everything to empty.
 */
package com.alipay.apmobilesecuritysdk.e;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;
import com.alipay.apmobilesecuritysdk.log.ReportLogger;
import com.alipay.apmobilesecuritysdk.store.BasicConfig;
import com.alipay.apmobilesecuritysdk.store.ExtendedInfo;
import app.profile.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public final class DeviceTokenCache {
	private static Map<String, String> prefixedValues = new HashMap<String, String>();
	private static String apiKey = "";
	private static String apiSecret = "";
	private static String channelId = "";
	private static String tid = "";
	private static String utdid = "";

	public synchronized static void a() {
	}
	
	/**
	 * A null config leaves every field unchanged, and tid and utdid are not touched because only
	 * three values are read here.
	 */
	public synchronized static void a(BasicConfig config) {
		if (config != null) {
			apiKey = config.a();
			apiSecret = config.b();
			channelId = config.c();
		}
	}

	public synchronized static void a(ExtendedInfo info) {
		if (info != null) {
			apiKey = info.a();
			apiSecret = info.b();
			tid = info.d();
			utdid = info.e();
			channelId = info.c();
		}
	}
	/**
	 * Returns the stored value only when present and passing DeviceUtils.isNotBlank, so a missing
	 * key and a blank value both give an empty string.
	 */
	public synchronized static String a(String key) {
		String prefixed = new StringBuilder(StringUnscrambler._se_v1("").intern()).append(key).toString();
		if (prefixedValues.containsKey(prefixed)) {
			String value = prefixedValues.get(prefixed);
			if (DeviceUtils.isNotBlank(value))
				return value;
		}
		return "";
	}

	public synchronized static void a(String key, String value) {
		// The key gets the same prefix as in the lookup, so values written here are found by
		// a(String).
		String prefixed = new StringBuilder(StringUnscrambler._se_v1("").intern()).append(key).toString();
		if (prefixedValues.containsKey(prefixed)) {
			prefixedValues.remove(prefixed);
		}
		prefixedValues.put(prefixed, value);
	}

	/**
	 * True when the key's stored update time lies within the interval of now: with the one-day
	 * default, 2 hours ago gives true and 25 hours ago false; Math.abs makes a future time count
	 * too.
	 */
	public synchronized static boolean a(Context context, String key) {
		// defaults to one day unless a non-negative interval is configured
		long interval = 24 * 60 * 60 * 1000L;
		try {
			long configured = SecuritySettingsStore.a(context);
			// A negative setting, or any exception while reading it, keeps the one-day default.
			if (configured >= 0L)
				interval = configured;
		} catch (Throwable throwable) {
		}
		try {
			long lastUpdate = SecuritySettingsStore.h(context, key);
			long currentTime = System.currentTimeMillis();
			if (Math.abs(currentTime - lastUpdate) < interval) {
				return true;
			}
		} catch (Throwable throwable) {
			// A failure reading the update time is logged and treated as stale.
			ReportLogger.logError(throwable);
		}
		return false;
	}
	public synchronized static String b() {
		return apiKey;
	}

	public static void b(String apiKey) {
		DeviceTokenCache.apiKey = apiKey;
	}

	public synchronized static String c() {
		return apiSecret;
	}

	public static void c(String apiSecret) {
		DeviceTokenCache.apiSecret = apiSecret;
	}

	public synchronized static String d() {
		return tid;
	}

	public static void d(String channelId) {
		DeviceTokenCache.channelId = channelId;
	}

	public synchronized static String e() {
		return utdid;
	}

	public static void e(String tidKey) {
		DeviceTokenCache.tid = tidKey;
	}

	public synchronized static String f() {
		return channelId;
	}

	public static void f(String utdid) {
		DeviceTokenCache.utdid = utdid;
	}

	public static void  h(){
		prefixedValues.clear();
		apiKey = "";
		apiSecret = "";
		tid = "";
		utdid = "";
		channelId = "";
	}
	public synchronized static ExtendedInfo g() {
		return new ExtendedInfo(apiKey, apiSecret, channelId, tid, utdid);
	}
}
