/*
 * Turns a string into hex-encoded ciphertext and back. encrypt encrypts the string's bytes with
 * the getKey key in aesEncrypt, then hex-encodes them with toHex and appendHexByte. decrypt
 * reverses this through hexToBytes and aesDecrypt. Any exception from the key or cipher step
 * becomes a null result.
 */
package com.ta.utdid2.security;

import apkmanager.stringen.v1.StringUnscrambler;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesHexCodec
{
	public static String encrypt(String paramString)
	{
		byte[] arrayOfByte = null;
		try
		{
			arrayOfByte = aesEncrypt(getKey(), paramString.getBytes());
		}
		catch (Exception localException)
		{
		}
		// A null array means the try block failed, for example on null input or a cipher error.
		if (arrayOfByte != null)
			return toHex(arrayOfByte);
		return null;
	}

	private static String toHex(byte[] paramArrayOfByte)
	{
		if (paramArrayOfByte == null)
			return "";
		StringBuffer localStringBuffer = new StringBuffer(2 * paramArrayOfByte.length);
		int i = 0;
		while (i < paramArrayOfByte.length)
		{
			appendHexByte(localStringBuffer, paramArrayOfByte[i]);
			i += 1;
		}
		return localStringBuffer.toString();
	}

	private static void appendHexByte(StringBuffer paramStringBuffer, byte paramByte)
	{
		String str = StringUnscrambler._se_v1("").intern();
		// Shifting a negative byte sign-extends, so the mask is needed. Byte -1 (0xFF) gives (-1
		// >> 4) & 0xF = 15, and its low nibble is also 15, so both characters come from table
		// index 15.
		paramStringBuffer.append(str.charAt(0xF & paramByte >> 4));
		paramStringBuffer.append(str.charAt(paramByte & 0xF));
	}

	// The AES key is derived by running an empty input through the RC4 keystream.
	private static byte[] getKey()
		throws Exception
	{
		byte[] arrayOfByte = new byte[0];
		return Rc4Cipher.crypt(arrayOfByte);
	}

	private static byte[] hexToBytes(String paramString)
	{
		// An odd-length string drops its last character. Each pair is parsed in base 16, so "ff"
		// gives 255, which byteValue narrows to -1. A non-hex pair throws, and decrypt turns that
		// into null.
		int i = paramString.length() / 2;
		byte[] arrayOfByte = new byte[i];
		int j = 0;
		while (j < i)
		{
			arrayOfByte[j] = Integer.valueOf(paramString.substring(j * 2, j * 2 + 2), 16).byteValue();
			j += 1;
		}
		return arrayOfByte;
	}

	private static byte[] aesEncrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
		throws Exception
	{
		SecretKeySpec localSecretKeySpec = new SecretKeySpec(paramArrayOfByte1, StringUnscrambler._se_v1("").intern());
		Cipher localCipher = Cipher.getInstance(StringUnscrambler._se_v1("").intern());
		// Mode 1 is Cipher.ENCRYPT_MODE. The IV is all zero bytes, sized to the cipher's block
		// size, and aesDecrypt must use the same IV.
		localCipher.init(1, localSecretKeySpec, new IvParameterSpec(new byte[localCipher.getBlockSize()]));
		return localCipher.doFinal(paramArrayOfByte2);
	}

	public static String decrypt(String paramString)
	{
		try
		{
			byte[] arrayOfByte = aesDecrypt(getKey(), hexToBytes(paramString));
			paramString = new String(arrayOfByte);
			return paramString;
		}
		catch (Exception localException)
		{
		}
		return null;
	}

	private static byte[] aesDecrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
		throws Exception
	{
		SecretKeySpec localSecretKeySpec = new SecretKeySpec(paramArrayOfByte1, StringUnscrambler._se_v1("").intern());
		Cipher localCipher = Cipher.getInstance(StringUnscrambler._se_v1("").intern());
		// Mode 2 is Cipher.DECRYPT_MODE, paired with the same key and zero IV as aesEncrypt.
		localCipher.init(2, localSecretKeySpec, new IvParameterSpec(new byte[localCipher.getBlockSize()]));
		return localCipher.doFinal(paramArrayOfByte2);
	}
}
