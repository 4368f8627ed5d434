/*
 * Replaces a connected plain socket with a fresh SSL socket that can be bound to a chosen Android
 * network, then runs and checks the TLS handshake itself in the layered createSocket overload. The
 * host it verifies may be overridden by a request property of the owning connection, and the new
 * socket's local address is written to the SDK cache.
 */
package com.cmic.gen.sdk.net;

import android.net.Network;
import android.net.SSLCertificateSocketFactory;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

import com.cmic.gen.sdk.SdkCache;
import com.cmic.gen.sdk.cache.Logger2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public class VerifyingSocketFactory extends SocketFactoryBase {
    private final HttpsURLConnection connection;
    private static final String[] entries = new String[]{StringUnscrambler.unscramble("").intern()};

    private final Network network;
    private final String tag = StringUnscrambler.unscramble("").intern();

    /**
     * Starts as the platform default verifier; it is package-visible, so code in the same package
     * can swap it before sockets are made.
     */
    HostnameVerifier hostnameVerifier;

    public VerifyingSocketFactory(HttpsURLConnection connection, Network network, SdkCache config) {
        hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        this.connection = connection;
        this.network = network;
        this.config = config;
    }


    private final SdkCache config;

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return null;

    }

    @Override
    public Socket createSocket(String address, int port, InetAddress localAddress, int localPort)
            throws IOException, UnknownHostException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return null;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // When the connection carries this request property, its value replaces the host for SNI
        // and hostname verification, while the TCP target stays the original socket's remote
        // address.
        String requestProperty = connection.getRequestProperty(StringUnscrambler.unscramble("").intern());
        if (requestProperty != null) {
            host = requestProperty;
        }
        Logger2.logDebug(tag, StringUnscrambler.unscramble("").intern() + host);
        Logger2.logDebug(tag, StringUnscrambler.unscramble("").intern() + socket.getLocalAddress().getHostAddress());

        if (autoClose) {
            Logger2.logDebug(tag, StringUnscrambler.unscramble("").intern());
            // Closing first still works: a socket that was connected keeps reporting its remote
            // address after close, and the connect below reads that address.
            socket.close();
        }
        // 重新建立 SSL 连接，并按需绑定到指定网络
        SSLCertificateSocketFactory socketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
        SSLSocket sslSocket = (SSLSocket) socketFactory.createSocket();
        // Binding must happen before connect; a null network leaves routing to the system default.
        if (network != null) {
            network.bindSocket(sslSocket);
        }
        sslSocket.connect(socket.getRemoteSocketAddress());
        config.putString(StringUnscrambler.unscramble("").intern(), sslSocket.getLocalAddress().getHostAddress());
        // Protocols are widened to everything supported before the handshake starts, and
        // getSession is what starts it.
        sslSocket.setEnabledProtocols(sslSocket.getSupportedProtocols());
        Logger2.logDebug(tag, StringUnscrambler.unscramble("").intern());
        // SNI must be set before getSession, because that call runs the handshake.
        socketFactory.setHostname(sslSocket, host);
        SSLSession session = sslSocket.getSession();
        // getSession does not throw on a failed handshake; it returns an invalid session, and that
        // session is what this verification then receives.
        if (!hostnameVerifier.verify(host, session)) {
            throw new SSLPeerUnverifiedException(StringUtil.concat(StringUnscrambler.unscramble("").intern(), host));
        }
        Logger2.logDebug(tag, StringUnscrambler.unscramble("").intern() + session.getProtocol() + StringUnscrambler.unscramble("").intern() + session.getPeerHost() + StringUnscrambler.unscramble("").intern() + session.getCipherSuite());
        return sslSocket;
    }


    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }
}
