/*
 * Chooses request URLs from cached hosts, retries a request, and checks package signing
 * certificates. requestWithRetries makes up to two attempts through NetworkHelper.performRequest,
 * then reads the status written into the shared DomainResponse and records counts and scores in
 * HostCache.cacheMap. On 401, 500 or 0 it swaps the URL through fetchWithFallback or
 * resolveCachedValue before the next attempt. hasKnownSignature and matchSignature compare a
 * package's single certificate with ClickListener.knownSignatures.
 */
package app.availability;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import app.dns.HostCache;
import app.dns.NetworkStats;
import app.model.CacheEntry;
import app.model.DnsEntry;
import app.model.DomainResponse;
import app.model.Item;
import app.net.NetworkHelper;
import app.net3.NetHelper;
import app.util2.AuthUtils;

import app.time.Clock;

import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkRequestHelper implements Clock {
    public static NetworkRequestHelper instance = null;

    /**
     * Keeps the non-empty labels in list order, skipping null items; for example, labels "a", "",
     * then a null item and "b" give {"a","b"}. A null or empty list gives null, while a list
     * without usable labels gives a zero-length array.
     */
    public static String[] extractNonEmptyUrls(CopyOnWriteArrayList<Item> items) {
        String[] array;
        String label;
        if (items != null && items.size() != 0) {
            CopyOnWriteArrayList<String> list = new CopyOnWriteArrayList<>();
            for (int i = 0; i < items.size(); i = i + 1) {
                if (items.get(i) != null && !TextUtils.isEmpty(label = items.get(i).label)) {
                    list.add(label);
                }
            }
            array = list.toArray(new String[0]);
        } else {
            array = null;
        }
        return array;
    }

    /**
     * Picks a random cached host for attempt index i and derives a value from it and url through
     * NetHelper.extractParam; returns null when there is no entry or the host is empty.
     */
    public static String resolveCachedValue(String url, int i) {
        CacheEntry cacheEntry = HostCache.pickRandomHost(i);
        if (cacheEntry != null) {
            String host = cacheEntry.host;
            if (AuthUtils.isNotEmpty(host)) {
                return NetHelper.extractParam(host, url);
            }
        }
        return null;
    }

    /**
     * Branches on fixed substrings in domainResponse.name. With the first substring, it builds a
     * URL from path, a random host, the response ttl and query. Without the second, it defers to
     * resolveCachedValue. Every other case, and any exception or Error (such as a null response),
     * yields null.
     */
    public static String fetchWithFallback(String url, String path, String query, DomainResponse domainResponse, int i) {
        try {
            String name = domainResponse.name;
            if (name.contains(StringUnscrambler.unscramble("").intern())) {
                CacheEntry cacheEntry = HostCache.pickRandomHost(i);
                if (cacheEntry != null) {
                    String host = cacheEntry.host;
                    if (AuthUtils.isNotEmpty(host)) {
                        String fallbackUrl = HostCache.buildUrlWithTtl(path, host, domainResponse.ttl, query);
                        if (AuthUtils.isNotEmpty(fallbackUrl)) {
                            return fallbackUrl;
                        }
                        return null;
                    }
                }
            } else if (!name.contains(StringUnscrambler.unscramble("").intern())) {
                return resolveCachedValue(url, i);
            }
        } catch (Exception | Error e) {
        }
        return null;
    }

    public static final boolean hasKnownSignature(PackageInfo packageInfo) {
        // Only system installs of the two listed packages may match any known signature
        boolean checkAllSignatures;
        // For the two named packages, checkAllSignatures is true only when the app is a system
        // install or an updated system app; any other package always checks the whole array.
        if (packageInfo != null
                && (StringUnscrambler.unscramble("").intern().equals(packageInfo.packageName)
                || StringUnscrambler.unscramble("").intern().equals(packageInfo.packageName))) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            checkAllSignatures = applicationInfo != null
                    && (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        } else {
            checkAllSignatures = true;
        }
        // Null package info or a null signature array never matches.
        if (packageInfo == null || packageInfo.signatures == null) {
            return false;
        }
        // A restricted check accepts only knownSignatures[0]; the full check accepts any entry of
        // the array.
        return checkAllSignatures ? matchSignature(packageInfo, ClickListener.knownSignatures) != null : matchSignature(packageInfo, ClickListener.knownSignatures[0]) != null;
    }

    /**
     * Accepts only a package with exactly one signature; zero or several are logged and give null.
     * Otherwise the first stub that equals the signature's bytes is returned.
     */
    public static final ByteKeyStub matchSignature(PackageInfo packageInfo, ByteKeyStub... byteKeyStubArr) {
        if (packageInfo.signatures == null) {
            return null;
        }
        if (packageInfo.signatures.length != 1) {
            Log.w(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            return null;
        }
        SignatureBytes signatureBytes = new SignatureBytes(packageInfo.signatures[0].toByteArray());
        for (int i = 0; i < byteKeyStubArr.length; i = i + 1) {
            if (byteKeyStubArr[i].equals(signatureBytes)) {
                return byteKeyStubArr[i];
            }
        }
        return null;
    }

    /**
     * Monotonic time since boot, including deep sleep, so it is unaffected by wall-clock changes.
     */
    @Override
    public long elapsedMillis() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Needs non-empty url and path, or returns null. performRequest fills domainResponse in place,
     * and its statusCode decides the outcome. A 200 is cached and returned, 401 and 500 retry on a
     * new URL, any other positive code is returned, and 0 retries on a cached URL.
     */
    public DomainResponse requestWithRetries(String url, CacheEntry cacheEntry, String path, String query, DomainResponse domainResponse) {
        DomainResponse lastResponse = null;
        if (AuthUtils.isNotEmpty(url) && AuthUtils.isNotEmpty(path)) {
            // Two attempts; i also feeds host selection for the replacement URL.
            for (int i = 0; i <= 1; i++) {
                // A replacement URL can be null, which ends the loop with null even when an
                // earlier attempt produced a response.
                if (url == null) {
                    return null;
                }
                DnsEntry dnsEntry;
                String host;
                try {
                    dnsEntry = domainResponse.entry;
                    host = cacheEntry.host;
                    NetworkHelper.getInstance();
                    NetworkHelper.performRequest(url, host, path, query, cacheEntry, domainResponse, dnsEntry);
                } catch (Exception | Error e) {
                    // A failure while reading the entry or making the request returns the previous
                    // attempt's response, which is null on the first attempt.
                    return lastResponse;
                }
                try {
                    // Without a DNS entry the status is ignored and the next attempt reuses the
                    // same URL.
                    if (dnsEntry != null) {
                        int statusCode = domainResponse.statusCode;
                        NetworkStats.record(domainResponse, statusCode);
                        if (statusCode > 0) {
                            if (statusCode == 200) {
                                String cacheKey = NetHelper.joinFour(host, path, query, StringUnscrambler.unscramble("").intern());
                                HostCache.cacheMap.put(cacheKey, domainResponse.score);
                                // Example: a score of 1.0 and a weight of 0.5 give 0.3 + 0.35 =
                                // 0.65.
                                try {
                                    // moving average of the host weight
                                    cacheEntry.weight = (float) ((domainResponse.score * 0.3d) + (cacheEntry.weight * 0.7d));
                                } catch (Exception | Error e) {
                                }
                                HostCache.evictCache(host, path, query, StringUnscrambler.unscramble("").intern());
                                return domainResponse;
                            }
                            String keySuffix = StringUnscrambler.unscramble("").intern();
                            // Each non-200 positive status increments the entry count and stores
                            // it under a key built from host, path, query and a fixed suffix.
                            switch (statusCode) {
                                case 401:
                                    dnsEntry.count.incrementAndGet();
                                    HostCache.cacheMap.put(NetHelper.joinFour(host, path, query, keySuffix), dnsEntry.count.intValue());
                                    url = fetchWithFallback(url, path, query, domainResponse, i);
                                    break;
                                case 500:
                                    dnsEntry.count.incrementAndGet();
                                    HostCache.cacheMap.put(NetHelper.joinFour(host, path, query, keySuffix), dnsEntry.count.intValue());
                                    url = resolveCachedValue(url, i);
                                    break;
                                default:
                                    dnsEntry.count.incrementAndGet();
                                    HostCache.cacheMap.put(NetHelper.joinFour(host, path, query, keySuffix), dnsEntry.count.longValue());
                                    return domainResponse;
                            }
                        } else if (statusCode == 0) {
                            // A zero status changes the URL but does not increment the count.
                            url = resolveCachedValue(url, i);
                        }
                    }
                } catch (Exception | Error e) {
                    // A failure while handling the status returns the current response as it
                    // stands.
                    return domainResponse;
                }
                lastResponse = domainResponse;
            }
            return lastResponse;
        }
        return null;
    }
}
