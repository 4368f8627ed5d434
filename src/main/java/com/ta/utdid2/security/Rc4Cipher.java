/*
 * Implements RC4. createState runs key scheduling on a fixed key, and applyKeystream XORs data
 * with the keystream. crypt builds a fresh state on every call, so the keystream restarts each
 * time and running crypt twice on the same bytes restores them.
 */
package com.ta.utdid2.security;

import apkmanager.stringen.v1.StringUnscrambler;

public class Rc4Cipher
{
	// RC4 key-scheduling; returns null if the key is empty.
	private static Rc4State createState(String paramString)
	{
		if (paramString != null)
		{
			Rc4State localRc4State = new Rc4State();
			int i = 0;
			int j = 0;
			int k = 0;
			while (k < 256)
			{
				localRc4State.state[k] = k;
				k += 1;
			}
			localRc4State.x = 0;
			localRc4State.y = 0;
			int m = 0;
			k = i;
			try
			{
				while (true)
				{
					if (k >= 256)
						break;
					char c = paramString.charAt(j);
					// The key index wraps, so a 3-character key is used as 0,1,2,0,1,... across
					// the 256 steps.
					i = (j + 1) % paramString.length();
					int n = localRc4State.state[k];
					m = (m + c + n) % 256;
					localRc4State.state[k] = localRc4State.state[m];
					localRc4State.state[m] = n;
					k += 1;
					j = i;
				}
			}
			catch (Exception localException)
			{
				return null;
			}
			return localRc4State;
		}
		return null;
	}
	public static byte[] crypt(byte[] inData)
	{
		if (inData != null)
		{
			Rc4State localRc4State = createState(StringUnscrambler._se_v1("").intern());
			if (localRc4State != null)
			{
				return applyKeystream(inData, localRc4State);
			}
		}
		return null;
	}

	// XORs the data in place with the RC4 keystream.
	private static byte[] applyKeystream(byte[] paramArrayOfByte, Rc4State paramRc4State)
	{
		if ((paramArrayOfByte != null) && (paramRc4State != null))
		{
			int i = paramRc4State.x;
			int j = paramRc4State.y;
			int k = 0;
			while (k < paramArrayOfByte.length)
			{
				i = (i + 1) % 256;
				j = (j + paramRc4State.state[i]) % 256;
				int m = paramRc4State.state[i];
				paramRc4State.state[i] = paramRc4State.state[j];
				paramRc4State.state[j] = m;
				// m held the old state[i], which now sits at state[j], so this is (state[i] +
				// state[j]) % 256 after the swap; for example, 200 + 100 gives 44.
				m = (paramRc4State.state[i] + m) % 256;
				byte tmp = paramArrayOfByte[k];
				// The input array itself is overwritten, and the returned array is that same
				// object.
				paramArrayOfByte[k] = (byte)(tmp ^ paramRc4State.state[m]);
				
				k += 1;
			}
			// Saving i and j lets a later call on the same state continue the keystream.
			paramRc4State.x = i;
			paramRc4State.y = j;
			return paramArrayOfByte;
		}
		return null;
	}

	public static class Rc4State
	{
		public int x;
		public int[] state = new int[256];
		public int y;

		private Rc4State() {}
	}
}
