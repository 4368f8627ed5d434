package app.net;

import app.dispatch.DnsLookupManager;
import app.model.CacheEntry;
import app.model.DomainResponse;

import java.util.concurrent.Callable;

/** One asynchronous DNS-over-HTTP request: asks {@link #server} for {@link #host} and answers the response. */
public final class RequestTask implements Callable<DomainResponse> {
    public String url;
    public String host;
    public CacheEntry server;
    public String type;
    public DomainResponse response;

    @Override
    public DomainResponse call() {
        return DnsLookupManager.getInstance().resolver.requestWithRetries(url, server, host, type, response);
    }
}
