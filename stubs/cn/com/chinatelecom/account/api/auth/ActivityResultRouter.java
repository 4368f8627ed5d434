// Stand-in for the China Telecom account SDK's mobile-network callback (missing from the app).
package cn.com.chinatelecom.account.api.auth;

import android.net.Network;

public abstract class ActivityResultRouter {
    public abstract void onNetworkReady(Network network, long elapsedMs);

    public abstract void onTimeout();

    public abstract void onFailure(long elapsedMs);
}
