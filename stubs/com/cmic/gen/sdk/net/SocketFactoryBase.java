// Stand-in for the China Mobile auth SDK's socket-factory base (missing from the app): an SSLSocketFactory over a delegate.
package com.cmic.gen.sdk.net;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public abstract class SocketFactoryBase extends SSLSocketFactory {
    protected SSLSocketFactory delegate;

    private SSLSocketFactory delegate() {
        return delegate != null ? delegate : HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate().getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate().getSupportedCipherSuites();
    }
}
