/*
 * Resolves a name with the platform resolver and packages the addresses into a Config. It also
 * updates outcome counters on the profile's DnsEntry. The type argument is compared with two
 * constant strings: the first keeps only IPv4 addresses and the second only IPv6. Any other value
 * performs no lookup and ends in the empty-result Config. Lookup time in milliseconds goes into
 * weight. With no network it increments noNetworkCount and returns null. Empty arguments and any
 * exception also return null.
 */
package app.dispatch;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.dns.DnsCacheManager;

import app.model.DnsEntry;
import app.model.Pair2;
import app.model.Config;

import app.net3.NetHelper;

import resolvers.Resolver;

import java.net.IDN;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;

public final class SystemDnsResolver implements Resolver {

    @Override
    public final Config resolve(String str, String str2) {
        // This string is the first type constant, compared at the lookup and again in the filter
        // loop.
        String intern = StringUnscrambler.unscramble("").intern();
        ArrayList arrayList = null;
        try {
            if (NetHelper.isNetworkAvailable()) {
                if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
                    return null;
                }
                String ascii = IDN.toASCII(str, 1);
                String str4 = DnsCacheManager.profile;
                DnsEntry dnsEntry = DnsCacheManager.getOrCreate(str4, ascii, str2);
                long nanoTime = System.nanoTime();
                InetAddress[] inetAddressArr = null;
                String intern2 = StringUnscrambler.unscramble("").intern();
                // Both branches make the same call; the loop below decides which address family is
                // kept.
                if (TextUtils.equals(str2, intern)) {
                    inetAddressArr = InetAddress.getAllByName(ascii);
                } else if (TextUtils.equals(str2, intern2)) {
                    inetAddressArr = InetAddress.getAllByName(ascii);
                }
                // Integer division converts nanoseconds to milliseconds. For example, 2,500,000 ns
                // gives 2.
                long nanoTime2 = (System.nanoTime() - nanoTime) / 1000000;
                ArrayList arrayList2 = new ArrayList();
                if (inetAddressArr != null && inetAddressArr.length > 0) {
                    for (int i = 0; i < inetAddressArr.length; i++) {
                        if (str2.equals(intern)) {
                            if (inetAddressArr[i] instanceof Inet4Address) {
                                arrayList2.add(inetAddressArr[i].getHostAddress());
                            }
                        } else if (!str2.equals(intern2) || (inetAddressArr[i] instanceof Inet6Address)) {
                            arrayList2.add(inetAddressArr[i].getHostAddress());
                        }
                    }
                }
                int size = arrayList2.size();
                Config config = new Config();
                // arrayList stays null when nothing matched, which selects the empty-result path
                // below.
                if (size > 0) {
                    arrayList = arrayList2;
                }
                if (arrayList != null) {
                    String[] strArr = (String[]) arrayList.toArray(new String[arrayList.size()]);
                    if (strArr != null) {
                        config.locale = str2;
                        config.description = ascii;
                        String intern3 = StringUnscrambler.unscramble("").intern();
                        config.summary = intern3;
                        config.weight = nanoTime2;
                        config.note = str4;
                        // code starts with a constant prefix and the ASCII name. The loop then
                        // appends each address, with a constant separator after every address but
                        // the last. For example, addresses a, b and c give prefix, name, a,
                        // separator, b, separator, c.
                        config.code = StringUnscrambler.unscramble("").intern() + ascii + "";
                        config.entries = new Pair2[strArr.length];
                        if (dnsEntry != null) {
                            // Incremented only when at least one address was kept, and only if the
                            // entry exists.
                            dnsEntry.localSuccessCount.incrementAndGet();
                            config.entry = dnsEntry;
                        }
                        for (int i2 = 0; i2 < strArr.length; i2++) {
                            String str5 = strArr[i2];
                            if (i2 == strArr.length - 1) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(config.code);
                                sb.append(str5);
                                config.code = sb.toString();
                            } else {
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(config.code);
                                sb2.append(str5 + StringUnscrambler.unscramble("").intern());
                                config.code = sb2.toString();
                            }
                            Pair2 pair = new Pair2();
                            config.entries[i2] = pair;
                            pair.key = str5;
                            // Every entry gets the fixed value 60 in total, regardless of what the
                            // resolver returned.
                            pair.total = 60;
                            pair.content = str2;
                        }
                    }
                    return config;
                }
                config.locale = str2;
                config.description = ascii;
                config.note = str4;
                String intern4 = StringUnscrambler.unscramble("").intern();
                config.summary = intern4;
                config.weight = nanoTime2;
                if (dnsEntry != null) {
                    // A successful lookup that left no matching address counts as empty, not as a
                    // failure.
                    dnsEntry.localEmptyCount.incrementAndGet();
                    config.entry = dnsEntry;
                }
                return config;
            }
            // The no-network path uses the name as given, without IDN conversion. A null entry
            // here throws and is caught, so the result is still null.
            DnsEntry dnsEntry2 = DnsCacheManager.getOrCreate(DnsCacheManager.profile, str, str2);
            dnsEntry2.noNetworkCount.incrementAndGet();
            return null;
        } catch (Exception | Error th) {
            return null;
        }
    }
}
