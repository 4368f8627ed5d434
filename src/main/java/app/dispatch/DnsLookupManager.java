/*
 * Resolves a domain through remote lookup hosts and turns the response body into a Config. Both
 * resolve and resolveAsync convert the name with IDN and fetch or create the profile's DnsEntry.
 * They then pick a random host from HostCache and build the URL with HostCache.buildUrl. resolve
 * blocks on NetworkRequestHelper.requestWithRetries, while resolveAsync submits a RequestTask and
 * hands the Future, with this manager, to a ReportTask. handleResponse parses a finished
 * DomainResponse and passes the Config to the cache callback. All three queue a ReportTask when
 * HostCache.retryCount is nonzero and swallow failures.
 */
package app.dispatch;

import app.availability.NetworkRequestHelper;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.dns.DnsCacheManager;
import app.dns.HostCache;
import app.dns.ReportTask;
import app.dns.ThreadPools;

import app.model.Config;
import app.model.CacheEntry;
import app.model.DnsEntry;
import app.model.DomainResponse;

import app.util2.AuthUtils;

import app.crash.MessageStore;

import app.net.RequestTask;

import app.report.ExecutorHolder;
import app.report.ReportService;

import app.chat.ActionCallback;

import resolvers.Resolver;

import java.net.IDN;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class DnsLookupManager implements Resolver {
    /**
     * The field is volatile so that double-checked locking publishes a fully built manager.
     * resolver is assigned before the instance becomes visible.
     */
    public static volatile DnsLookupManager instance;
    public NetworkRequestHelper resolver;

    public static DnsLookupManager getInstance() {
        if (instance == null) {
            synchronized (DnsLookupManager.class) {
                if (instance == null) {
                    DnsLookupManager manager = new DnsLookupManager();
                    manager.resolver = new NetworkRequestHelper();
                    instance = manager;
                }
            }
        }
        return instance;
    }


    /**
     * Appends fixed strings around the three arguments into the caller's buffer. It returns the
     * whole buffer, including any text it already held.
     */
    public static String concatParts(StringBuffer stringBuffer, String str, String str2, String str3) {
        stringBuffer.append(StringUnscrambler.unscramble("").intern());
        stringBuffer.append(StringUnscrambler.unscramble("").intern());
        stringBuffer.append(str);
        stringBuffer.append(StringUnscrambler.unscramble("").intern());
        stringBuffer.append(str2);
        stringBuffer.append(StringUnscrambler.unscramble("").intern());
        stringBuffer.append(str3);
        stringBuffer.append(StringUnscrambler.unscramble("").intern());
        stringBuffer.append(StringUnscrambler.unscramble("").intern());
        stringBuffer.append(StringUnscrambler.unscramble("").intern());
        stringBuffer.append(StringUnscrambler.unscramble("").intern());
        return stringBuffer.toString();
    }


    @Override
    public final Config resolve(String str, String str2) {
        // Flag 1 is IDN.ALLOW_UNASSIGNED. This call sits outside the try, so an invalid name
        // throws IllegalArgumentException to the caller instead of returning null.
        String ascii = IDN.toASCII(str, 1);
        try {
            DomainResponse domainResponse = new DomainResponse();
            DnsEntry dnsEntry2 = DnsCacheManager.getOrCreate(DnsCacheManager.profile, ascii, str2);
            if (dnsEntry2 != null) {
                domainResponse.entry = dnsEntry2;
            }
            // A null or empty host returns null without sending any request.
            CacheEntry choosedHost = HostCache.pickRandomHost(null);
            if (choosedHost == null || !AuthUtils.isNotEmpty(choosedHost.host)) {
                return null;
            }
            DomainResponse requestWithRetries = this.resolver.requestWithRetries(HostCache.buildUrl(ascii, choosedHost.host, str2), choosedHost, ascii, str2, domainResponse);
            if (requestWithRetries != null) {
                String str4 = requestWithRetries.body;
                Config config;
                // An empty body gives a null Config, but the report below is still queued with
                // that null.
                if (TextUtils.isEmpty(str4) || TextUtils.equals(str4, "")) {
                    config = null;
                } else {
                    DnsEntry dnsEntry = domainResponse.entry;
                    Config parseDurations = MessageStore.parseDurations(str4, str2);
                    if (parseDurations != null) {
                        parseDurations.description = ascii;
                        parseDurations.locale = str2;
                        parseDurations.summary = StringUnscrambler.unscramble("").intern();
                        parseDurations.weight = requestWithRetries.elapsed;
                        parseDurations.entry = dnsEntry;
                        // The entry read from domainResponse is dereferenced here. If it is null,
                        // the exception is caught and the whole call returns null.
                        parseDurations.note = dnsEntry.profile;
                    }
                    config = parseDurations;
                }
                if (HostCache.retryCount != 0) {
                    ReportService.getInstance();
                    ExecutorHolder.executor.execute(new ReportTask(config, dnsEntry2, ascii, str2, 0));
                }
                return config;
            }
            return null;
        } catch (Exception | Error e) {
            return null;
        }
    }

    /**
     * The int argument is passed unchanged to ReportTask. The Config is built the same way resolve
     * builds it.
     */
    public final void handleResponse(String str, String str2, int i, DomainResponse domainResponse) {
        try {
            String str3 = domainResponse.body;
            DnsEntry dnsEntry = domainResponse.entry;
            Config parseDurations = MessageStore.parseDurations(str3, str2);
            if (parseDurations != null) {
                parseDurations.description = str;
                parseDurations.locale = str2;
                parseDurations.weight = domainResponse.elapsed;
                parseDurations.summary = StringUnscrambler.unscramble("").intern();
                parseDurations.entry = domainResponse.entry;
                parseDurations.note = dnsEntry.profile;
                // The cache callback may be absent, in which case the result is not cached, but it
                // can still be reported.
                ActionCallback actionCallback = DnsCacheManager.getInstance().memCache;
                if (actionCallback != null) {
                    actionCallback.markRead(actionCallback.buildMessage(parseDurations));
                }
                // Unlike resolve, this path reports only when parsing produced a Config.
                if (HostCache.retryCount != 0) {
                    ReportService.getInstance();
                    ExecutorHolder.executor.execute(new ReportTask(parseDurations, dnsEntry, str, str2, i));
                }
            }
        } catch (Exception | Error e) {
        }
    }

    public final void resolveAsync(String str, String s2, int i) {
        try {
            String ascii = IDN.toASCII(str, 1);
            DomainResponse domainResponse = new DomainResponse();
            DnsEntry dnsEntry = DnsCacheManager.getOrCreate(DnsCacheManager.profile, ascii, s2);
            if (dnsEntry != null) {
                domainResponse.entry = dnsEntry;
            }
            CacheEntry choosedHost = HostCache.pickRandomHost(null);
            if (choosedHost != null && AuthUtils.isNotEmpty(choosedHost.host)) {
                String url = HostCache.buildUrl(ascii, choosedHost.host, s2);
                ExecutorService executor = ThreadPools.executor;
                RequestTask requestTask = new RequestTask();
                requestTask.url = url;
                requestTask.host = ascii;
                requestTask.server = choosedHost;
                requestTask.type = s2;
                requestTask.response = domainResponse;
                Future future = executor.submit(requestTask);
                // ReportService.getInstance is called only for its effect; its return value is
                // discarded before the static executor is used.
                ReportService.getInstance();
                ExecutorHolder.executor.execute(new ReportTask(this, future, ascii, s2, i));
            }
        } catch (Exception | Error e) {
        }
    }
}
