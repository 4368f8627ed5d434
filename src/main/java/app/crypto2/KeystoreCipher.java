package app.crypto2;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.notify2.Logger2;

import codec.Base64Codec;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public abstract class KeystoreCipher
{
	/**
	 * Maps each alias to the SecretKey last obtained for it and is shared by every call in the
	 * process, so a successful lookup or generation touches the key store only once per alias; the
	 * raw map means values are cast when read.
	 */
	public final static HashMap keyCache = new HashMap();
	
	/**
	 * Returns the key stored under alias, generating and storing a new 256-bit encrypt/decrypt key
	 * when none is found; an empty or null alias returns null, and any failing key store step is
	 * logged and also yields null.
	 */
	public static SecretKey getOrCreateKey(String alias)
	{
		if(TextUtils.isEmpty(alias))
			return null;
		
		// A cached null counts as absent, so after a failed lookup the next call goes back to the
		// key store instead of returning the failure again.
		if(keyCache.get(alias) == null)
		{
			String keyStoreProvider = StringUnscrambler._se_v1("").intern();
			String TAG = StringUnscrambler._se_v1("").intern();
			Logger2.info(TAG, StringUnscrambler._se_v1("").intern());
			SecretKey mSecretKey = null;
			try
			{
				KeyStore keyStore = KeyStore.getInstance(keyStoreProvider);
				// The key store must be loaded before getKey can be called; the null argument
				// opens it without an input stream.
				keyStore.load(null);
				
				// Return SecretKey use KeyStore
				Key key = keyStore.getKey(alias, null);
				// An entry that exists but is not a SecretKey falls through to the generate
				// branch, which creates a new key under the same alias.
				if(key != null && key instanceof SecretKey)
				{
					mSecretKey = (SecretKey)key;
				}
				else
				{
					Logger2.info(TAG, StringUnscrambler._se_v1("").intern());
					// No key stored under this alias yet, so generate a new one
					KeyGenerator keyGen = KeyGenerator.getInstance(StringUnscrambler._se_v1("").intern(), keyStoreProvider);
					
					// The key only permits the purposes, block mode and padding set here, so the
					// transformation used by encryptBytes and decryptBytes has to agree with them
					// or cipher.init rejects the key.
					keyGen.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT|KeyProperties.PURPOSE_DECRYPT)
							.setBlockModes(StringUnscrambler._se_v1("").intern()).setEncryptionPaddings(StringUnscrambler._se_v1("").intern())
							.setKeySize(256)
							.build());
					// Because the spec is bound to alias, the generated key is also kept in the
					// key store, and later lookups find it through getKey.
					mSecretKey = keyGen.generateKey();
				}
			}
			catch(KeyStoreException e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			catch(IOException e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			catch(CertificateException e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			catch(NoSuchAlgorithmException e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			catch(UnrecoverableKeyException e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			catch(InvalidAlgorithmParameterException e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			catch(NoSuchProviderException e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			catch(Exception e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			
			// This also stores null when a step failed; the null check above turns that into a
			// retry.
			keyCache.put(alias, mSecretKey);
		}
		
		// Both the cached path and the freshly obtained path return through this single read of
		// the map.
		return (SecretKey)keyCache.get(alias);
	}
	
	/**
	 * Decrypt String
	 * @param alias				Key Alias
	 * @param encryptedData		String encrypted
	 * @return					String decrypted. If nothing to do return blank String
	 */
	public static String decryptString(String alias, String encryptedData)
	{
		String TAG = StringUnscrambler._se_v1("").intern();
		// Empty input yields "" just like a failure does, so callers cannot tell the two cases
		// apart by the result.
		if(TextUtils.isEmpty(alias) || TextUtils.isEmpty(encryptedData))
		{
			Logger2.error(TAG, StringUnscrambler._se_v1("").intern());
			return "";
		}
		
		try
		{
			// Expects Base64 of the IV-plus-ciphertext layout produced by encryptString; when
			// decryptBytes fails it returns an empty array, which becomes "" here.
			return new String(decryptBytes(alias, Base64Codec.decode(encryptedData)), StringUnscrambler._se_v1("").intern());
		}
		catch(UnsupportedEncodingException e)
		{
			Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			return "";
		}
	}
	
	/**
	 * Decrypt Byte[]
	 * @param alias				Key Alias
	 * @param byteArray			Byte[] encrypted, the 12-byte IV followed by the ciphertext
	 * @return					byte[] decrypted. If nothing to do return byte[] blank
	 */
	public static byte[] decryptBytes(String alias, byte[] byteArray)
	{
		byte[] outByte = new byte[0];
		String TAG = StringUnscrambler._se_v1("").intern();
		
		if(TextUtils.isEmpty(alias))
		{
			Logger2.error(TAG, StringUnscrambler._se_v1("").intern());
			return outByte;
		}
		
		// The first 12 bytes are the IV, so an input of 12 bytes or fewer holds no ciphertext; for
		// example, a 12-byte array returns the empty result.
		if(byteArray.length <= 12)
		{
			Logger2.error(TAG, StringUnscrambler._se_v1("").intern());
			return outByte;
		}
		
		// If the alias has no key yet, one is generated here; ciphertext made with another key
		// then fails authentication and the result stays empty.
		SecretKey secretKey = getOrCreateKey(alias);
		
		outByte = new byte[0];
		if(secretKey == null)
		{
			Logger2.error(TAG, StringUnscrambler._se_v1("").intern());
		}
		else if(byteArray.length <= 12)
		{
			Logger2.error(TAG, StringUnscrambler._se_v1("").intern());
		}
		else
		{
			// For a 40-byte input, bytes 0 to 11 form the IV and bytes 12 to 39, 28 bytes, are the
			// ciphertext with its tag.
			byte[] initVector = Arrays.copyOf(byteArray, 12);
			
			// Now, we decrypt the ciphertext that follows the IV.
			try
			{
				Cipher cipher = Cipher.getInstance(StringUnscrambler._se_v1("").intern());
				// A 128-bit authentication tag is expected at the end of the ciphertext; wrong
				// key, IV or altered bytes make doFinal throw, which is caught and logged below.
				GCMParameterSpec spec = new GCMParameterSpec(128, initVector);
				cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
				// Starting at offset 12 skips the IV, so only the ciphertext and tag are
				// processed.
				outByte = cipher.doFinal(byteArray, 12, byteArray.length-12);
			}
			catch(NoSuchAlgorithmException e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			catch(NoSuchPaddingException e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			catch(InvalidKeyException e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			catch(InvalidAlgorithmParameterException e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			catch(IllegalBlockSizeException e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			catch(BadPaddingException e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			catch(Exception e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
		}
		
		// Every failure path leaves the empty array assigned earlier.
		return outByte;
	}
	
	/**
	 * encryptString
	 * @param alias				Key Alias
	 * @param decryptData		String to encrypt
	 * @return					String encrypted
	 */
	public static String encryptString(String alias, String decryptData)
	{
		String TAG = StringUnscrambler._se_v1("").intern();
		if(TextUtils.isEmpty(alias) || TextUtils.isEmpty(decryptData))
		{
			Logger2.error(TAG, StringUnscrambler._se_v1("").intern());
			return "";
		}
		
		try
		{
			return Base64Codec.encode(encryptBytes(alias, decryptData.getBytes(StringUnscrambler._se_v1("").intern())));
		}
		catch(UnsupportedEncodingException e)
		{
			Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			return "";
		}
	}
	
	/**
	 * encryptBytes
	 * @param alias				Key Alias
	 * @param decryptData		byte[] decrypted
	 * @return					byte[] encrypted, the 12-byte IV followed by the ciphertext
	 */
	public static byte[] encryptBytes(String alias, byte[] decryptData)
	{
		String TAG = StringUnscrambler._se_v1("").intern();
		byte[] outByte = new byte[0];
		
		// Unlike decryptString, an empty byte array passes this check and is encrypted.
		if(TextUtils.isEmpty(alias) || decryptData == null)
		{
			Logger2.error(TAG, StringUnscrambler._se_v1("").intern());
			return outByte;
		}
		
		SecretKey secretKey = getOrCreateKey(alias);
		outByte = new byte[0];
		if(secretKey == null)
		{
			Logger2.error(TAG, StringUnscrambler._se_v1("").intern());
		}
		else
		{
			// Now, we encrypt the cleartext.
			try
			{
				Cipher cipher = Cipher.getInstance(StringUnscrambler._se_v1("").intern());
				// No IV is passed, so the cipher chooses one itself during init; it is read back
				// after encryption so it can be stored with the output.
				cipher.init(Cipher.ENCRYPT_MODE, secretKey);
				byte[] cipherText = cipher.doFinal(decryptData);
				byte[] initVector = cipher.getIV();
				
				// Only a 12-byte IV matches the layout decryptBytes splits apart, so any other
				// length produces the empty result instead of output that could not be decrypted.
				if(initVector != null && initVector.length == 12)
				{
					// copyOf places the IV in bytes 0 to 11 and extends the array to full length,
					// then arraycopy fills the rest; a 5-byte plaintext gives 21 bytes of
					// ciphertext including a 16-byte tag, so 33 bytes in total.
					outByte = Arrays.copyOf(initVector, initVector.length + cipherText.length);
					System.arraycopy(cipherText, 0, outByte, initVector.length, cipherText.length);
				}
				else
				{
					Logger2.error(TAG, StringUnscrambler._se_v1("").intern());
				}
			}
			catch(NoSuchAlgorithmException e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			catch(NoSuchPaddingException e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			catch(BadPaddingException e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			catch(IllegalBlockSizeException e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			catch(InvalidKeyException e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
			catch(Exception e)
			{
				Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + e.getMessage());
			}
		}
		
		return outByte;
	}
}
