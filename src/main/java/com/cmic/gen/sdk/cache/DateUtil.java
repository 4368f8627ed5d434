/*
 * Formats the current system time as a string with a SimpleDateFormat created on each call, so no
 * formatter instance is shared between calls.
 */
package com.cmic.gen.sdk.cache;

import apkmanager.stringen.v1.StringUnscrambler;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	public static String getCurrentTime() {
		Date nowTime = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat(StringUnscrambler._se_v1("").intern());
		return sdf.format(nowTime);
	}
}
