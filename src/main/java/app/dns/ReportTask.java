package app.dns;

import app.dispatch.DnsLookupManager;
import app.model.Config;
import app.model.DnsEntry;
import app.model.DomainResponse;

import java.util.concurrent.Future;

/**
 * Runs after a DNS-over-HTTP request. Kind "report" (first constructor) books a lookup that gave no answer on the
 * entry's failure count; kind "await" (second) waits for an asynchronous request and hands its answer to the
 * lookup manager, which caches it.
 */
public final class ReportTask implements Runnable {
    public final Config config;
    public final DnsEntry entry;
    public final DnsLookupManager manager;
    public final Future future;
    public final String host;
    public final String type;
    public final int eventType;

    public ReportTask(Config config, DnsEntry entry, String host, String type, int eventType) {
        this.config = config;
        this.entry = entry;
        this.manager = null;
        this.future = null;
        this.host = host;
        this.type = type;
        this.eventType = eventType;
    }

    public ReportTask(DnsLookupManager manager, Future future, String host, String type, int eventType) {
        this.config = null;
        this.entry = null;
        this.manager = manager;
        this.future = future;
        this.host = host;
        this.type = type;
        this.eventType = eventType;
    }

    @Override
    public void run() {
        if (manager == null) {
            if (config == null && entry != null) {
                entry.failureCount.incrementAndGet();
            }
            return;
        }
        try {
            DomainResponse response = (DomainResponse) future.get();
            if (response != null) {
                manager.handleResponse(host, type, eventType, response);
            }
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
