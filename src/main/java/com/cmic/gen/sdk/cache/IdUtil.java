/*
 * Helpers for identifiers and cached values: uppercase hex encoding, random 16-byte arrays and
 * UUID strings, an expiry check against a stored timestamp, and three methods that each append to
 * a delimited string kept in SdkCache under its own fixed key.
 */
package com.cmic.gen.sdk.cache;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;
import com.cmic.gen.sdk.SdkCache;
import com.cmic.gen.sdk.config.RequestConfig;

import java.security.SecureRandom;
import java.util.UUID;

public class IdUtil {
	private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
			'F' };

	/**
	 * Each byte becomes two uppercase hex digits, high nibble first, and masking with 0xf keeps
	 * negative bytes correct: -1 gives "FF", 10 gives "0A". A null array gives an empty string.
	 */
	public static String toHexString(byte[] buffer) {
		if (buffer == null) {
			return "";
		}
		char[] chars = new char[buffer.length * 2];
		int count = 0;
		for (byte b : buffer) {
			chars[count++] = hexDigits[(b >>> 4 ) & 0xf];
			chars[count++] = hexDigits[b & 0xf];
		}
		return new String(chars);
	}

	/**
	 * An empty or missing entry gets the value alone; otherwise the value follows a separator, so
	 * the first entry never has a leading separator.
	 */
	public static void appendCookieValue(SdkCache cache, String value) {
		String key = StringUnscrambler._se_v1("").intern();
		if (TextUtils.isEmpty(cache.getString(key, ""))) {
			cache.putString(key, value);
		} else {
			cache.putString(key, cache.getString(key) + StringUnscrambler._se_v1("").intern() + value);
		}
	}

	public static boolean isCacheValid(RequestConfig cache) {
		long savedTime = PrefsStore.getLong3(StringUnscrambler._se_v1("").intern(), 0L);
		// the configured value is counted in hours
		long validMillis = cache.getMaxRetries() * 3600000;
		return savedTime + validMillis >= System.currentTimeMillis();
	}

	public static byte[] generateRandomBytes() {
		byte[] array = new byte[16];
		// Each call creates a new SecureRandom, and the 16 bytes are returned raw; toHexString
		// turns them into 32 characters.
		new SecureRandom().nextBytes(array);
		return array;
	}

	public static String generateUuid() {
		// replaceAll treats its first argument as a regular expression, while generateUuidNoDash
		// uses a literal replace.
		return UUID.randomUUID().toString().replaceAll(StringUnscrambler._se_v1("").intern(), "");
	}

	public static void appendSessionValue(SdkCache cache, String value) {
		String key = StringUnscrambler._se_v1("").intern();
		if (TextUtils.isEmpty(cache.getString(key, ""))) {
			cache.putString(key, value);
		} else {
			cache.putString(key, cache.getString(key) + StringUnscrambler._se_v1("").intern() + value);
		}
	}

	private static String generateRawUuid() {
		return UUID.randomUUID().toString();
	}

	public static String generateUuidNoDash() {
		return generateRawUuid().replace(StringUnscrambler._se_v1("").intern(), "");
	}

	public static void appendTokenValue(SdkCache cache, String value) {
		String key = StringUnscrambler._se_v1("").intern();
		if (TextUtils.isEmpty(cache.getString(key, ""))) {
			cache.putString(key, value);
		} else {
			cache.putString(key, cache.getString(key) + StringUnscrambler._se_v1("").intern() + value);
		}
	}
}
