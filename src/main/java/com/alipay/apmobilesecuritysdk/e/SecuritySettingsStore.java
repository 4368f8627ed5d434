/*
 * Keeps small device-security settings in preferences. Most setters go through the private
 * a(Context, String, String) into AppUtils.writePreference, and the getters read back with
 * AppUtils.readPreference, each under a key produced by StringUnscrambler._se_v1. Two readers
 * parse numbers and fall back to a default instead of failing: a(Context) falls back to a one-day
 * interval in milliseconds, and h falls back to 0. f(Context) works differently: it keeps a
 * generated id in a static field shared by all calls, and loads it from SharedPreferences or
 * writes it there first, under a class-wide lock.
 */
package com.alipay.apmobilesecuritysdk.e;

import android.content.Context;
import android.content.SharedPreferences;

import apkmanager.stringen.v1.StringUnscrambler;
import app.command.StringUtil;
import app.crypto.CipherUtils;
import app.profile.DeviceUtils;
import app.util3.AppUtils;

import java.util.UUID;

public class SecuritySettingsStore {
	private static String cachedUuid = "";

	/**
	 * Parses the stored text as milliseconds. A blank value, or one Long.parseLong rejects such as
	 * "1.5", gives 24*60*60*1000 = 86,400,000 ms.
	 */
	public static long a(Context context) {
		String interval = AppUtils.readPreference(context, StringUnscrambler._se_v1("").intern());
		if (DeviceUtils.isNotBlank(interval))
			try {
				return Long.parseLong(interval);
			} catch (Exception e) {
				return 24 * 60 * 60 * 1000L;
			}
		return 24 * 60 * 60 * 1000L;
	}

	public static void a(Context context, String value) {
		a(context, StringUnscrambler._se_v1("").intern(), value);
	}
	

	/**
	 * Stores one time per caller key: the key is joined to a fixed prefix by StringUtil.buildKey,
	 * and the value is stored as decimal text, so 1000L becomes "1000".
	 */
	public static void a(Context context, String key, long nowTimeL) {
		AppUtils.writePreference(context, StringUtil.buildKey(StringUnscrambler._se_v1("").intern(), key), String.valueOf(nowTimeL));
	}
	
	/**
	 * The single write point shared by the public setters that take one string value.
	 */
	private static void a(Context context, String key, String value) {
		AppUtils.writePreference(context, key, value);
	}

	public static void a(Context context, boolean flag) {
		String newFlag = flag ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern();
		a(context, StringUnscrambler._se_v1("").intern(), newFlag);
	}

	public static String b(Context context) {
		return AppUtils.readPreference(context, StringUnscrambler._se_v1("").intern());
	}

	public static void b(Context context, String tag) {
		a(context, StringUnscrambler._se_v1("").intern(), tag);
	}

	public static void c(Context context, String session) {
		a(context, StringUnscrambler._se_v1("").intern(), session);
	}

	public static boolean c(Context context) {
		String flag = AppUtils.readPreference(context, StringUnscrambler._se_v1("").intern());
		// The null check comes before equals, so a missing preference reads as false.
		return (flag != null) && StringUnscrambler._se_v1("").intern().equals(flag);
	}

	public static String d(Context context) {
		return AppUtils.readPreference(context, StringUnscrambler._se_v1("").intern());
	}

	public static void d(Context context, String meta) {
		a(context, StringUnscrambler._se_v1("").intern(), meta);
	}

	public static String e(Context context) {
		return AppUtils.readPreference(context, StringUnscrambler._se_v1("").intern());
	}

	public static void e(Context context, String userId) {
		a(context, StringUnscrambler._se_v1("").intern(), userId);
	}

	/**
	 * Locked on the class so that two first calls cannot each create and save a different id. Once
	 * cachedUuid is filled, later calls return it without reading preferences.
	 */
	public static String f(Context context) {
		synchronized (SecuritySettingsStore.class) {
			if (DeviceUtils.isBlank(cachedUuid)) {
				String prefName = StringUnscrambler._se_v1("").intern();
				String prefKey = StringUnscrambler._se_v1("").intern();
				SharedPreferences prefs = context.getSharedPreferences(prefName, 0);
				cachedUuid = prefs.getString(prefKey, "");
				// nothing stored yet: create a new id and persist it
				if (DeviceUtils.isBlank(cachedUuid)) {
					// The random UUID is passed through CipherUtils.encodeText, and that result is
					// what gets cached and stored.
					String newUuid = CipherUtils.encodeText(UUID.randomUUID().toString());
					cachedUuid = newUuid;
					String savePrefName = StringUnscrambler._se_v1("").intern();
					String saveKey = StringUnscrambler._se_v1("").intern();
					// A null result is kept in the field but not written to preferences.
					if (newUuid != null) {
						SharedPreferences.Editor editor = context.getSharedPreferences(savePrefName, 0).edit();
						if (editor != null) {
							editor.putString(saveKey, newUuid);
							// commit writes synchronously, so the id is on disk before the lock is
							// released.
							editor.commit();
						}
					}
				}
			}
			return cachedUuid;
		}
	}

	public static void f(Context context, String nonce) {
		a(context, StringUnscrambler._se_v1("").intern(), nonce);
	}

	public static void g(Context context, String token) {
		a(context, StringUnscrambler._se_v1("").intern(), token);
	}

	/**
	 * Reads the number stored under a fixed prefix followed by the key. A blank value, or any
	 * Throwable while reading or parsing, gives 0.
	 */
	public static long h(Context context, String key) {
		try {
			String value = AppUtils.readPreference(context, StringUnscrambler._se_v1("").intern() + key);
			if (!DeviceUtils.isBlank(value))
				return Long.parseLong(value);
		} catch (Throwable throwable) { 
		}
		return 0L;
	}

}
