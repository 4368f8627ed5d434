/*
 * Supplies device identifiers with fallbacks. getImei first asks the telephony service for the
 * device id. Next it tries readStoredId, which reads two property keys through
 * ReflectiveProperties and then calls a static method by reflection. Last, it generates a random
 * id with getUniqueID. getImsi asks for the subscriber id and falls straight back to getUniqueID.
 * getUniqueID builds a new value on each call, so a fallback id differs between calls unless the
 * caller stores it.
 */
package com.ta.utdid2.security;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.Random;

public class DeviceIdentifier 
{
	private static String readStoredId() {
        String storedId = ReflectiveProperties.get(StringUnscrambler._se_v1("").intern(), "");
        // The second key is read only when the first yields null or an empty string.
        if (TextUtils.isEmpty(storedId)) {
            storedId = ReflectiveProperties.get(StringUnscrambler._se_v1("").intern(), "");
        }
        if (TextUtils.isEmpty(storedId)) {
            return readIdViaReflection();
        }
        return storedId;
    }
	
	private static String readIdViaReflection() {
        String deviceId = "";
        try {
            deviceId = (String) Class.forName(StringUnscrambler._se_v1("").intern()).getMethod(StringUnscrambler._se_v1("").intern(), new Class[0]).invoke(null, new Object[0]);
        } catch (Exception ex) {
        }
        return deviceId;
    }
	
	public static String getImei(Context context)
	{
		String str = null;
		String deviceId;
		TelephonyManager manager;
		if (context != null)
			try
			{
				deviceId = "";
				manager = (TelephonyManager)context.getSystemService(StringUnscrambler._se_v1("").intern());
				if (manager != null)
					deviceId = manager.getDeviceId();
				// Reached only if no exception was thrown. A null manager leaves the empty string,
				// which isEmpty below treats as missing.
				str = deviceId;
			}
			catch (Exception e) {}
		
		if (StringUtils2.isEmpty(str)) {
            str = readStoredId();
        }
		
		if (StringUtils2.isEmpty(str)) {
            return getUniqueID();
        }
		
		return str;
	}
	
	public static String getImsi(Context context)
	{
		String str = null;
		String deviceId;
		TelephonyManager manager;
		if (context != null)
			try
			{
				deviceId = "";
				manager = (TelephonyManager)context.getSystemService(StringUnscrambler._se_v1("").intern());
				if (manager != null)
					deviceId = manager.getSubscriberId();
				str = deviceId;
			}
			catch (Exception localException) {}
	
		// Unlike getImei, no stored or reflective lookup is tried here.
		if (StringUtils2.isEmpty(str))
		{
			str = getUniqueID();
		}
		return str;
	}

	// Builds a 16-byte id from the time, nano time and two random ints, Base64-encoded.
	public static String getUniqueID()
	{
		int i = (int)(System.currentTimeMillis() / 1000L);
		int j = (int)System.nanoTime();
		int k = new Random().nextInt();
		int m = new Random().nextInt();
		byte[] arrayOfByte1 = IntBytes.getBytes(i);
		byte[] arrayOfByte2 = IntBytes.getBytes(j);
		byte[] arrayOfByte3 = IntBytes.getBytes(k);
		byte[] arrayOfByte4 = IntBytes.getBytes(m);
		byte[] arrayOfByte5 = new byte[16];
		// Byte layout: 0-3 hold seconds since the epoch, 4-7 the low 32 bits of nanoTime, and 8-11
		// and 12-15 two random ints.
		System.arraycopy(arrayOfByte1, 0, arrayOfByte5, 0, 4);
		System.arraycopy(arrayOfByte2, 0, arrayOfByte5, 4, 4);
		System.arraycopy(arrayOfByte3, 0, arrayOfByte5, 8, 4);
		System.arraycopy(arrayOfByte4, 0, arrayOfByte5, 12, 4);
		return Base64Codec.encodeToString(arrayOfByte5, 2);
	}
}
