// Stand-in for the HTTP-DNS SDK's native helper (libpdns, com.alibaba.pdns.jni.Jni), which can't be had.
// getNetworkStack answers from this device's interfaces: 1 IPv4 only, 2 IPv6 only, 3 both, 0 none.
package com.alibaba.pdns.jni;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class Jni {
    private Jni() {
    }

    public static int getNetworkStack() {
        boolean v4 = false;
        boolean v6 = false;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        v4 = true;
                    } else if (address instanceof Inet6Address && !address.isLinkLocalAddress()) {
                        v6 = true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return (v4 ? 1 : 0) | (v6 ? 2 : 0);
    }
}
