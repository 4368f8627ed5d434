/*
 * Holds the TLS settings that TlsSocketFactory applies to each socket it creates: a list of exact
 * cipher suite names to prefer, a list of name fragments that rule suites out when no preferred
 * suite is enabled, and a method that sets the enabled protocols by Android API level. It also
 * holds a shared CompositeTrustManager reference.
 */
package app.ssl;

import android.os.Build;

import apkmanager.stringen.v1.StringUnscrambler;

import javax.net.ssl.SSLSocket;

public abstract class TlsConfig {
	/**
	 * Matched by exact equality against upper-cased suite names, so an entry only takes effect if
	 * it is itself upper-case.
	 */
	public static final String[] preferredCipherSuites = new String[] {
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern()
	};
	
	// fragments; a fallback suite is kept only if it contains none of them
	public static final String[] fallbackCipherSuites = new String[] {
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern(),
		StringUnscrambler.unscramble("").intern()
	};
	
	/**
	 * The two conditions are exclusive, so exactly one setEnabledProtocols call happens: from API
	 * 29 on the socket gets two protocols including t11, below 29 only t11.
	 */
	public static void enableTlsProtocols(SSLSocket sslSocket) {
		int version = Build.VERSION.SDK_INT;
		
		String t11 = StringUnscrambler.unscramble("").intern();
		
		if (version >= 29)
			sslSocket.setEnabledProtocols(new String[] { StringUnscrambler.unscramble("").intern(), t11 });
		
		if (version < 29)
			sslSocket.setEnabledProtocols(new String[] { t11 });
	}
	
	/**
	 * Volatile, so a reference written by one thread is seen by others without locking.
	 */
	public static volatile CompositeTrustManager trustManager;
}
