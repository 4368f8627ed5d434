/*
 * When run by a timer, builds a one-entry JSON object and a new PushMessagingFactory that carries
 * the original message's eventProvider. It then hands that factory to the ActivityCallback held in
 * the owner's first field, so the owner must have been built with an ActivityCallback there.
 */
package app.messaging;

import apkmanager.stringen.v1.StringUnscrambler;

import app.quicklogin.PushMessagingFactory;

import callbacks.ActivityCallback;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/** Timer task that reports a fixed result for the given message through the owner's callback. */
public final class DelayedMessageTask extends TimerTask {
    public final MultiCallback owner;
    public final PushMessagingFactory message;

    public DelayedMessageTask(MultiCallback owner, PushMessagingFactory message) {
        this.owner   = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        JSONObject data = new JSONObject();
        try {
            // A JSONException here is swallowed, so the payload is still delivered, with data
            // possibly left empty.
            data.put(StringUnscrambler._se_v1("").intern(),
                     StringUnscrambler._se_v1("").intern());
        } catch (JSONException unused) {}

        PushMessagingFactory payload =
                new PushMessagingFactory(StringUnscrambler._se_v1("").intern());
        payload.eventProvider = (String) this.message.eventProvider;
        payload.policyProvider = data;
        ((ActivityCallback) this.owner.first).showAuthInfo(payload);
    }
}
