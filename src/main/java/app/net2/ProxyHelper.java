/*
 * Returns an HTTP proxy built from system properties when the active network's name contains a
 * marker string; otherwise it returns null. For Wi-Fi the name is a fixed string, and for other
 * network types it is the lowercased extra info. Exceptions at each step are swallowed, so a
 * failure leaves the default name or a null proxy. The static cookieManager is not used here.
 */
package app.net2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.net.Proxy;

public abstract class ProxyHelper
{
    public static final CookieManager cookieManager = new CookieManager();

    public static Proxy getProxy(Context context)
    {
        NetworkInfo activeNetworkInfo = null;
        Proxy proxy = null;

        try
        {
            if (context != null)
            {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringUnscrambler.unscramble("").intern());
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            }
        }
        catch (Exception err)
        {
        }

        // This default stays when there is no context, no active network or no available network,
        // or when a lookup throws.
        String netWay = StringUnscrambler.unscramble("").intern();

        try
        {
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable())
            {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                {
                    // Only the final interned string matters; the first two assignments are
                    // overwritten at once.
                    netWay = "";
                    netWay = StringUnscrambler.unscramble("");
                    netWay = netWay.intern();
                }
                else
                {
                    // getExtraInfo may return null, and then toLowerCase throws. The catch keeps
                    // the default name.
                    netWay = activeNetworkInfo.getExtraInfo().toLowerCase();
                }
            }
        }
        catch (Exception err)
        {
        }

        // A name without the marker returns null before any system property is read.
        if (netWay != null && !netWay.contains(StringUnscrambler.unscramble("").intern()))
        {
            return null;
        }

        try
        {
            String host = System.getProperty(StringUnscrambler.unscramble("").intern());
            String port = System.getProperty(StringUnscrambler.unscramble("").intern());

            // A host with a missing or non-numeric port makes parseInt throw. The Throwable is
            // caught and null is returned.
            if (!TextUtils.isEmpty(host))
            {
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, Integer.parseInt(port)));
            }
        }
        catch (Throwable th)
        {
        }

        return proxy;
    }
}
