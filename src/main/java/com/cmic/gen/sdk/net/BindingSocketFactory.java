/*
 * Wraps an SSL socket factory so that each socket it hands out is first created by the inherited
 * delegate and then has its local host address written into the SDK cache; cipher suite queries go
 * straight to the delegate.
 */
package com.cmic.gen.sdk.net;

import apkmanager.stringen.v1.StringUnscrambler;

import com.cmic.gen.sdk.SdkCache;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

public class BindingSocketFactory extends SocketFactoryBase {
    private static final String[] entries = new String[] {StringUnscrambler.unscramble("").intern()};

    /**
     * Receives the local address of every new socket; each creation overwrites the value left by
     * the previous one, so after a call it holds that call's socket address.
     */
    private final SdkCache localConfig;

    /**
     * The delegate must be non-null, because every createSocket overload calls it without a check.
     */
    public BindingSocketFactory(SSLSocketFactory delegate, SdkCache localConfig) {
        this.delegate = delegate;

        this.localConfig = localConfig;
    }

    // 记录新建 socket 的本地地址
    private Socket bindLocalAddress(Socket socket) {
        // An unconnected socket, as returned by the no-argument createSocket, reports the wildcard
        // local address, so that is what gets stored in that case.
        localConfig.putString(StringUnscrambler.unscramble("").intern(), socket.getLocalAddress().getHostAddress());
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return bindLocalAddress(delegate.createSocket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return bindLocalAddress(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        return bindLocalAddress(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return bindLocalAddress(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return bindLocalAddress(delegate.createSocket(address, port, localAddress, localPort));
    }


    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This layered overload wraps a socket that is already connected, so the recorded address
        // is that of the underlying connection.
        return bindLocalAddress(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public String toString() {
        return StringUnscrambler.unscramble("").intern();
    }
}
