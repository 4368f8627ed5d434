/*
 * String helpers: a hash using the same recurrence as String.hashCode, and a null-or-empty test.
 */
package com.ta.utdid2.security;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.regex.Pattern;

public class StringUtils2
{
	private static final Pattern pattern = Pattern.compile(StringUnscrambler._se_v1("").intern());

	public static int hashCode(String paramString)
	{
		if (paramString.length() > 0)
		{
			char[] arrayOfChar = paramString.toCharArray();
			int i = 0;
			int j = 0;
			while (i < arrayOfChar.length)
			{
				// int overflow wraps silently. For "ab" the result is 97 * 31 + 98 = 3105. Empty
				// input returns 0, and null input throws.
				j = j * 31 + arrayOfChar[i];
				i += 1;
			}
			return j;
		}
		return 0;
	}
	
	public static boolean isEmpty(String paramString)
	{
		return (paramString == null) || (paramString.length() <= 0);
	}
}
