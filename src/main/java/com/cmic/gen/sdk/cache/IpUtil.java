/*
 * Collects the device's non-loopback, non-link-local addresses from all network interfaces. It
 * returns a two-element array with the IPv4 addresses joined by a delimiter at index 0 and the
 * IPv6 ones at index 1. The array is filled only after the loop, so an exception during
 * enumeration returns both entries empty.
 */
package com.cmic.gen.sdk.cache;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class IpUtil {
    /**
     * The parameter does not limit the result to IPv4; both lists are built whatever its value.
     */
    public static String[] getIpAddresses(boolean useIPv4) {
        String logPrefix = StringUnscrambler._se_v1("").intern();
        String logTag = StringUnscrambler._se_v1("").intern();

        String[] defaultResult = {"", ""};
        StringBuilder ipv6Builder = new StringBuilder();
        StringBuilder ipv4Builder = new StringBuilder();

        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();

                // When the flag is set, interfaces whose name contains the filtered marker are skipped
                if (useIPv4) {
                    String interfaceName = networkInterface.getName().toLowerCase();
                    if (interfaceName.contains(StringUnscrambler._se_v1("").intern())) {
                        continue;
                    }
                }
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();

                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (inetAddress.isLoopbackAddress()) continue;
                    if (inetAddress.isLinkLocalAddress()) continue;
                    String hostAddress = inetAddress.getHostAddress();
                    if (TextUtils.isEmpty(hostAddress)) continue;

                    boolean isIPv6 = inetAddress instanceof Inet6Address;
                    // The same delimiter follows every address in both lists, which is why the
                    // trailing one is trimmed after the loop.
                    String delimiter = StringUnscrambler._se_v1("").intern();

                    if (isIPv6) {
                        ipv6Builder.append(hostAddress);
                        ipv6Builder.append(delimiter);
                    } else if (inetAddress instanceof Inet4Address) {
                        ipv4Builder.append(hostAddress);
                        ipv4Builder.append(delimiter);
                    }
                }
            }

            // Drop the trailing delimiter
            if (!TextUtils.isEmpty(ipv6Builder)) {
                // Exactly one character is removed from the end. delete already edits the builder
                // in place, so wrapping it in a new StringBuilder only copies the result.
                ipv6Builder = new StringBuilder(ipv6Builder.delete(ipv6Builder.length() - 1, ipv6Builder.length()));
            }
            if (!TextUtils.isEmpty(ipv4Builder)) {
                ipv4Builder = new StringBuilder(ipv4Builder.delete(ipv4Builder.length() - 1, ipv4Builder.length()));
            }

            defaultResult[0] = ipv4Builder.toString();
            defaultResult[1] = ipv6Builder.toString();
            // Both log lines show the flag value with the trimmed lists.
            Logger2.logDebug(logTag, logPrefix + useIPv4 + StringUnscrambler._se_v1("").intern() + ipv6Builder.toString());
            Logger2.logDebug(logTag, logPrefix + useIPv4 + StringUnscrambler._se_v1("").intern() + ipv4Builder.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultResult;
    }
}
