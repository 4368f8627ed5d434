/*
 * Builds TLS sockets from an SSLContext whose trust manager is the given CompositeTrustManager,
 * then narrows each new socket's protocols and cipher suites. Both full createSocket methods
 * follow one path: log, create through the context's factory, call TlsConfig.enableTlsProtocols,
 * and keep the enabled suites listed in TlsConfig.preferredCipherSuites. If none are listed, they
 * instead keep the suites containing none of the TlsConfig.fallbackCipherSuites fragments. The
 * resulting list is copied into enabledCipherSuites, which getSupportedCipherSuites reports; each
 * new socket overwrites it. The InetAddress and local-address overloads delegate to
 * createSocket(String, int).
 */
package app.ssl;

import android.os.Build;

import app.notify2.Logger2;

import apkmanager.stringen.v1.StringUnscrambler;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class TlsSocketFactory extends SSLSocketFactory {
	/**
	 * Null until the first SSLSocket is configured, then the suites of the most recently created
	 * one.
	 */
	public String[] enabledCipherSuites;
	public SSLContext sslContext = null;
	
	/**
	 * The SSLContext protocol name is chosen by API level (29 and above or below). Null key
	 * managers and random source leave those to the provider's defaults, while server certificates
	 * go to compositeTrustManager.
	 */
	public TlsSocketFactory(CompositeTrustManager compositeTrustManager) throws KeyManagementException, NoSuchAlgorithmException {
		super();
		
		// Android 10 (API 29) and later
		if (Build.VERSION.SDK_INT >= 29) {
			sslContext = SSLContext.getInstance(StringUnscrambler.unscramble("").intern());
		} else {
			sslContext = SSLContext.getInstance(StringUnscrambler.unscramble("").intern());
		}
		
		sslContext.init(null, new X509TrustManager[] {compositeTrustManager}, null);
	}
	
	@Override
	public String[] getDefaultCipherSuites() {
		// Empty whatever has been configured.
		return new String[] {};
	}
	
	@Override
	public String[] getSupportedCipherSuites() {
		// Empty until a socket has been configured.
		return enabledCipherSuites != null ? enabledCipherSuites : new String[] {};
	}
	
	@Override
	public Socket createSocket(String host, int port) throws IOException {
		Socket socket = null;
		String tag   = StringUnscrambler.unscramble("").intern();
		String topic = StringUnscrambler.unscramble("").intern();
		
		Logger2.log(topic, tag);
		
		// Errors from connecting propagate, so no protocol or suite change is attempted.
		socket = sslContext.getSocketFactory().createSocket(host, port);
		boolean isSupportedSocket = (socket instanceof SSLSocket);
		
		if (isSupportedSocket) {
			SSLSocket sslSocket = (SSLSocket) socket; 
			
			Logger2.log(topic, StringUnscrambler.unscramble("").intern());
			TlsConfig.enableTlsProtocols(sslSocket);
			
			Logger2.log(topic, StringUnscrambler.unscramble("").intern());
			
			// The original casing is kept in the list, and only the comparison uses upper case.
			String[] cipherSuites = sslSocket.getEnabledCipherSuites();
			
			ArrayList<String> enabledCipherList = new ArrayList<>();
			List<String> prefList = Arrays.asList(TlsConfig.preferredCipherSuites);
			
			int len = cipherSuites.length;
			
			for (int i = 0; i < len; i++) {
				String suite = cipherSuites[i];
				String up = suite.toUpperCase(Locale.ENGLISH);
				// For example, an enabled suite named abc_def is kept only if the preferred list
				// holds ABC_DEF.
				if (!prefList.contains(up)) continue;
				enabledCipherList.add(suite);
			}
			
			// Reached when no enabled suite is in the preferred list, including when that list has
			// no match on this device.
			if (enabledCipherList.isEmpty()) {
				// >> configure fallback cipher suites: keep those matching none of the listed fragments
				
				String[] availableCipherSuites = sslSocket.getEnabledCipherSuites();
				ArrayList<String> availableCipherList = new ArrayList<>();
				
				for (String suite : availableCipherSuites) {
					String upperCipherSuite = suite.toUpperCase(Locale.ENGLISH);
					boolean excluded = false;
					for (String pref : TlsConfig.fallbackCipherSuites) {
						// Substring test: a fragment XYZ excludes every suite whose upper-cased
						// name contains XYZ anywhere.
						if (upperCipherSuite.contains(pref.toUpperCase(Locale.ENGLISH))) {
							excluded = true;
							break;
						}
					}
					if (!excluded) {
						availableCipherList.add(suite);
					}
				}
				
				// If every suite is excluded, the socket keeps its existing suites, so the
				// handshake still has suites to offer.
				if (!availableCipherList.isEmpty()) {
					// replace original
					String[] array = availableCipherList.toArray(new String[availableCipherList.size()]);
					sslSocket.setEnabledCipherSuites(array);
				}
			} else {
				// replace original
				String[] array = enabledCipherList.toArray(new String[enabledCipherList.size()]);
				sslSocket.setEnabledCipherSuites(array);
			}
			
			// Stored as a copy of what the socket reports after the change, not the list built
			// above.
			this.enabledCipherSuites = sslSocket.getEnabledCipherSuites().clone();
		}
		
		return socket;
	}
	
	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		String tag   = StringUnscrambler.unscramble("").intern();
		String topic = StringUnscrambler.unscramble("").intern();
		
		Logger2.log(topic, tag);
		
		// Layers TLS over an already connected socket, and autoClose decides whether closing the
		// result also closes that socket.
		Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		boolean isSupportedSocket = (sslSocket instanceof SSLSocket);
		
		// A non-SSL socket is returned as is, and enabledCipherSuites stays unchanged.
		if (!isSupportedSocket) {
			return sslSocket;
		}
		
		SSLSocket sslSocketObject = (SSLSocket) sslSocket; 
		
		Logger2.log(topic, StringUnscrambler.unscramble("").intern());
		TlsConfig.enableTlsProtocols(sslSocketObject);
		
		Logger2.log(topic, StringUnscrambler.unscramble("").intern());
		
		String[] cipherSuites = sslSocketObject.getEnabledCipherSuites();
			
		ArrayList<String> enabledCipherList = new ArrayList<>();
		List<String> prefList = Arrays.asList(TlsConfig.preferredCipherSuites);
		
		int len = cipherSuites.length;
		
		for (int i = 0; i < len; i++) {
			String suite = cipherSuites[i];
			String up = suite.toUpperCase(Locale.ENGLISH);
			if (!prefList.contains(up)) continue;
			enabledCipherList.add(suite);
		}
		
		// Same fallback rule as the two-argument createSocket.
		if (enabledCipherList.isEmpty()) {
			// >> configure fallback cipher suites: keep those matching none of the listed fragments
			
			String[] availableCipherSuites = sslSocketObject.getEnabledCipherSuites();
			ArrayList<String> availableCipherList = new ArrayList<>();
			
			for (String suite : availableCipherSuites) {
				String upperCipherSuite = suite.toUpperCase(Locale.ENGLISH);
				boolean excluded = false;
				for (String pref : TlsConfig.fallbackCipherSuites) {
					if (upperCipherSuite.contains(pref.toUpperCase(Locale.ENGLISH))) {
						excluded = true;
						break;
					}
				}
				if (!excluded) {
					availableCipherList.add(suite);
				}
			}
			
			if (!availableCipherList.isEmpty()) {
				// replace original
				String[] array = availableCipherList.toArray(new String[availableCipherList.size()]);
				sslSocketObject.setEnabledCipherSuites(array);
			}
		} else {
			// replace original
			String[] array = enabledCipherList.toArray(new String[enabledCipherList.size()]);
			sslSocketObject.setEnabledCipherSuites(array);
		}
		
		// Like the other path, this replaces the suites recorded from any earlier socket.
		this.enabledCipherSuites = sslSocketObject.getEnabledCipherSuites().clone();
		
		return sslSocket;
	}
	
	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		// The numeric address becomes the host string, so the inner factory sees an IP literal
		// rather than a hostname.
		return createSocket(host.getHostAddress() , port);
	}
	
	@Override
	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
		// localAddress and localPort are ignored, and the socket is created as createSocket(host,
		// port) does.
		return createSocket(host, port);
	}
	
	@Override
	public Socket createSocket(InetAddress host, int port, InetAddress localAddress, int localPort) throws IOException {
		// Same as above, with the address turned into its numeric string first.
		return createSocket(host.getHostAddress(), port);
	}
}
