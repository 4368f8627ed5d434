/*
 * Keeps one resolved IP address in static state with an expiry time. prefetch resolves a
 * configured domain on a background task, trying twice. On success it stores the address with an
 * expiry of now plus cacheDuration, and getCachedIp hands the address out only while it is
 * unexpired and a valid IP. Each attempt and the outcome are recorded on an AgentManager entry
 * keyed by the device id, which is finished at the end.
 */
package cn.com.chinatelecom.account.api.http;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util.PayUtils;

import cn.com.chinatelecom.account.api.codec.XorDecoder;
import cn.com.chinatelecom.account.api.auth.Task;
import cn.com.chinatelecom.account.api.auth.TaskRunner;
import cn.com.chinatelecom.account.api.http2.ApiConstants;
import cn.com.chinatelecom.account.api.http2.ConfigKeys;
import cn.com.chinatelecom.account.api.http2.DeviceInfo;
import cn.com.chinatelecom.account.api.http2.DomainConfig;
import cn.com.chinatelecom.account.api.http2.AgentManager;

import java.net.InetAddress;

public class DnsCache {
    private static final String EMPTY = "";
    private static String cachedIp;
    /**
     * 30 minutes in milliseconds.
     */
    private static long cacheDuration = 1800000L;
    /**
     * Epoch milliseconds; it starts at 0, so getCachedIp returns null until an expiry is set.
     */
    private static long expireTime;

    public static long setExpireTime(long j) {
        expireTime = j;
        return j;
    }

    public static String getCachedIp() {
        synchronized (DnsCache.class) {
            // Example: an address stored at t with expiry t+1800000 is returned by a call at
            // t+1000000. A call at t+1800000 returns null because the test is strict.
            if (System.currentTimeMillis() < expireTime && DeviceInfo.isValidIp(cachedIp)) {
                return cachedIp;
            }
            return null;
        }
    }

    public static String setCachedIp(String str) {
        cachedIp = str;
        return str;
    }

    public static String resolveHost(String str, String str2, int i) {
        return lookupHost(str, str2, i);
    }

    // Resolves the configured domain in the background and caches the address.
    public static void prefetch(final Context context) {
        // Runs only when no address has been stored and no operator code is known. Once cachedIp
        // is non-null, expired or not, later calls do nothing.
        if (cachedIp == null && DomainConfig.getOperatorCode() == null) {
            new TaskRunner().execute(new Task() {
                @Override
                public void runTask() {
                    try {
                        String deviceId = DeviceInfo.getDeviceId();
                        String deviceSign = DeviceInfo.getDeviceSign(context);
                        AgentManager.getOrCreate(deviceId).setApiName(deviceSign).setAction(
                                StringUnscrambler.unscramble("").intern()).setBizType(
                                DomainConfig.getNetworkTypeLabel(context));
                        String decode = XorDecoder.decode(ConfigKeys.DNS_DOMAIN);
                        // Attempt index 0 runs first; an empty result triggers one more lookup
                        // with index 1.
                        String resolveHost = DnsCache.resolveHost(decode, deviceId, 0);
                        if (TextUtils.isEmpty(resolveHost)) {
                            resolveHost = DnsCache.resolveHost(decode, deviceId, 1);
                        }
                        // Written under the same class lock that getCachedIp reads under, keeping
                        // the address and expiry consistent for readers.
                        synchronized (DnsCache.class) {
                            if (!TextUtils.isEmpty(resolveHost)) {
                                DnsCache.setCachedIp(resolveHost);
                                DnsCache.setExpireTime(
                                        System.currentTimeMillis() + DnsCache.getCacheDuration());
                                AgentManager.getOrCreate(deviceId).setResultCode(0).setErrorMessage(
                                        StringUnscrambler.unscramble("").intern());
                            } else {
                                // A failure is recorded with result code 80011; success above
                                // records 0.
                                AgentManager.getOrCreate(deviceId).setResultCode(80011).setErrorMessage(
                                        XorDecoder.decode(ApiConstants.ERROR_MESSAGE));
                            }
                        }
                        AgentManager.finishEntry(deviceId);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            });
        }
    }

    public static long getCacheDuration() {
        return cacheDuration;
    }

    /**
     * Records the attempt index as the retry count, then returns the first address for the name.
     * On any exception it appends a message prefix chosen by attempt index, plus the exception's
     * details, to the entry and returns null.
     */
    private static String lookupHost(String str, String str2, int i) {
        try {
            AgentManager.getOrCreate(str2).setRetryTimes(i);
            return InetAddress.getByName(str).getHostAddress();
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder(
                    i == 0 ? StringUnscrambler.unscramble("").intern()
                           : StringUnscrambler.unscramble("").intern());
            AgentManager.getOrCreate(str2).appendMessage(
                    PayUtils.appendExceptionMessage(e, sb));
            return null;
        }
    }
}
