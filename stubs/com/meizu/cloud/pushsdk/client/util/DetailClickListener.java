// Stand-in for the Meizu push SDK's connectivity check used before restarting the analytics service.
package com.meizu.cloud.pushsdk.client.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DetailClickListener {
    public static boolean sharedFlag(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
