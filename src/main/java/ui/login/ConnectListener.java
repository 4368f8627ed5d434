/*
 * Listens for IM SDK connection events and, on success, logs a debug line ending with the user's
 * IM app ID; type 0 takes one log call and every other value takes the other.
 */
package ui.login;

import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.database.entity.User;
import com.tencent.imsdk.v2.V2TIMSDKListener;

public final class ConnectListener extends V2TIMSDKListener {
    public final int type;
    public final User user;

    public ConnectListener(User user, int type) {
        this.type = type;
        this.user = user;
    }

    @Override
    public final void onConnectSuccess() {
        switch (type) {
            case 0:
                Log.d(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + user.imAppId);
                return;
            default:
                Log.d(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + user.imAppId);
                return;
        }
    }
}
