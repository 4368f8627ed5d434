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
	private static Map<String, String> f_3 = new HashMap<String, String>();
	private static String a = "";
	private static String b = "";
	private static String c = "";
	private static String d = "";
	private static String e = "";

	public synchronized static void a() {
	}
	
	public synchronized static void a(BasicConfig config) {
		if (config != null) {
			a = config.a();
			b = config.b();
			c = config.c();
		}
	}

	public synchronized static void a(ExtendedInfo info) {
		if (info != null) {
			a = info.a();
			b = info.b();
			d = info.d();
			e = info.e();
			c = info.c();
		}
	}
	public synchronized static String a(String key) {
		String prefixed = new StringBuilder(StringUnscrambler._se_v1("").intern()).append(key).toString();
		if (f_3.containsKey(prefixed)) {
			String value = f_3.get(prefixed);
			if (DeviceUtils.isNotBlank(value))
				return value;
		}
		return "";
	}

	public synchronized static void a(String key, String value) {
		String prefixed = new StringBuilder(StringUnscrambler._se_v1("").intern()).append(key).toString();
		if (f_3.containsKey(prefixed)) {
			f_3.remove(prefixed);
		}
		f_3.put(prefixed, value);
	}

	public synchronized static boolean a(Context context, String key) {
		// defaults to one day unless a non-negative interval is configured
		long interval = 24 * 60 * 60 * 1000L;
		try {
			long configured = SecuritySettingsStore.a(context);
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
			ReportLogger.logError(throwable);
		}
		return false;
	}
	public synchronized static String b() {
		return a;
	}

	public static void b(String apiKey) {
		DeviceTokenCache.a = apiKey;
	}

	public synchronized static String c() {
		return b;
	}

	public static void c(String apiSecret) {
		DeviceTokenCache.b = apiSecret;
	}

	public synchronized static String d() {
		return d;
	}

	public static void d(String channelId) {
		DeviceTokenCache.c = channelId;
	}

	public synchronized static String e() {
		return e;
	}

	public static void e(String tidKey) {
		DeviceTokenCache.d = tidKey;
	}

	public synchronized static String f() {
		return c;
	}

	public static void f(String utdid) {
		DeviceTokenCache.e = utdid;
	}

	public static void  h(){
		f_3.clear();
		a = "";
		b = "";
		d = "";
		e = "";
		c = "";
	}
	public synchronized static ExtendedInfo g() {
		return new ExtendedInfo(a, b, c, d, e);
	}
}
