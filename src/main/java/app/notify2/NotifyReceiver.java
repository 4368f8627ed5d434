/*
 * Receives TUICore notification events and logs the key and sub-key at debug level, joined by
 * unscrambled text. For one specific key and sub-key pair with a non-null parameter map, it reads
 * a string entry from the map and passes it to IntentRouter.route with a null second argument.
 */
package app.notify2;

import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import java.util.Map;

import server.select.IntentRouter;

public final class NotifyReceiver implements ITUINotification {
    @Override
    public final void onNotifyEvent(String key, String subKey, Map param) {
        String prefix = StringUnscrambler.unscramble("").intern();
        String message;
        String target;
        message = new StringBuilder(prefix).append(key).append(StringUnscrambler.unscramble("")
            .intern())
            .append(subKey).toString();
        Log.d(StringUnscrambler.unscramble("").intern(), message);
        if((StringUnscrambler.unscramble("").intern().equals(key))
            && (StringUnscrambler.unscramble("").intern().equals(subKey))
            && (param != null)) {
            // The cast assumes the entry is a String, so any other type throws ClassCastException;
            // a missing entry passes null on to the router.
            target = (String) param.get(StringUnscrambler.unscramble("").intern());

            IntentRouter.route(target, null);
        }

        return;
    }
}
