/*
 * Two unrelated callbacks share one class. onResult parses a carrier JSON reply into a code, a
 * message, an accessCode and a mobile number. It stores the outcome on the CarrierQuickLogin
 * owner, then tells a pre-mobile listener or a token listener. apply folds cursor rows of (source,
 * reason, count) into per-source drop lists and builds client metrics from them plus the store's
 * window, storage and label. The three Object fields are cast by whichever method runs, so the
 * objects given to the constructor must match the method that will be called.
 */
package com.google.firebase.messaging;

import android.database.Cursor;

import app.login2.CarrierQuickLogin;
import app.quicklogin.MetricsBuilder;

import com.netease.nis.basesdk.Logger;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.unicom.online.account.shield.ResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONObject;

import p1.ClientMetrics;
import p1.DropReason;
import t1.EventStore;

/**
 * Shared callback; {@code kind} selects the behaviour. Kinds 1 and 2 answer the carrier's pre-login and token
 * requests of {@link CarrierQuickLogin}; kind 6 reads the dropped-event counts of the event store into client metrics.
 */
public final class QuickLoginAndMetricsCallback implements ResultListener, Function<Cursor, Object> {
    /**
     * Only onResult reads kind. A value of 1 picks the pre-mobile listener and every other value
     * the token listener. apply ignores it.
     */
    public final int kind;
    public final Object ownerOrStore;
    public final Object listenerOrCounts;
    public final Object tokenOrBuilder;

    /**
     * Constructor for the metrics use, taking the store, counts map, kind and builder. It differs
     * from the other only in where kind sits.
     */
    public QuickLoginAndMetricsCallback(Object store, Object counts, int kind, Object builder) {
        this.kind = kind;
        this.ownerOrStore = store;
        this.listenerOrCounts = counts;
        this.tokenOrBuilder = builder;
    }

    public QuickLoginAndMetricsCallback(Object owner, Object listener, Object token, int kind) {
        this.kind = kind;
        this.ownerOrStore = owner;
        this.listenerOrCounts = listener;
        this.tokenOrBuilder = token;
    }

    @Override
    public final void onResult(String result) {
        CarrierQuickLogin owner = (CarrierQuickLogin) this.ownerOrStore;
        String token = (String) this.tokenOrBuilder;
        int code;
        String message;
        String accessCode = null;
        String mobile = null;
        try {
            JSONObject json = new JSONObject(result);
            // A missing resultCode becomes -1, so only an explicit 0 counts as success.
            code = json.optInt("resultCode", -1);
            message = json.optString("resultMsg");
            JSONObject data = json.optJSONObject("resultData");
            // accessCode and mobile stay null when resultData is absent.
            if (data != null) {
                accessCode = data.optString("accessCode");
                mobile = data.optString("mobile");
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
            code = -1;
            message = result;
        }
        // The owner is updated before any listener is called, so listeners can read tokenJson or
        // errorDetail. For example, code 103 with resultMsg "busy" gives "103:busy".
        if (code == 0) {
            owner.tokenJson = result;
            owner.errorDetail = null;
        } else {
            owner.tokenJson = null;
            owner.errorDetail = code + ":" + message;
        }
        switch (this.kind) {
            case 1: {
                QuickLoginPreMobileListener listener = (QuickLoginPreMobileListener) this.listenerOrCounts;
                // A null listener still leaves the owner updated; only the notification is
                // skipped.
                if (listener == null) {
                    return;
                }
                if (code == 0) {
                    listener.onGetMobileNumberSuccess(token, mobile);
                } else {
                    listener.onGetMobileNumberError(token, owner.errorDetail);
                }
                return;
            }
            default: {
                QuickLoginTokenListener listener = (QuickLoginTokenListener) this.listenerOrCounts;
                if (listener == null) {
                    return;
                }
                if (code == 0) {
                    // On success the token listener gets the parsed accessCode, not the raw JSON.
                    listener.onGetTokenSuccess(token, accessCode);
                } else {
                    listener.onGetTokenError(token, code, owner.errorDetail);
                }
                return;
            }
        }
    }

    @Override
    public final Object apply(Cursor cursor) {
        EventStore store = (EventStore) this.ownerOrStore;
        Map<String, List<ClientMetrics.Dropped>> counts = (Map<String, List<ClientMetrics.Dropped>>) this.listenerOrCounts;
        MetricsBuilder builder = (MetricsBuilder) this.tokenOrBuilder;
        // Each row holds a source name, a reason code and a count. Rows with the same source are
        // appended to one list in row order.
        while (cursor.moveToNext()) {
            String source = cursor.getString(0);
            DropReason reason = DropReason.of(cursor.getInt(1));
            long count = cursor.getLong(2);
            List<ClientMetrics.Dropped> list = counts.get(source);
            if (list == null) {
                list = new ArrayList<>();
                counts.put(source, list);
            }
            list.add(new ClientMetrics.Dropped(count, reason));
        }
        // The counts map comes from the caller, so any entries it held before reading the cursor
        // also become sources.
        for (Map.Entry<String, List<ClientMetrics.Dropped>> entry : counts.entrySet()) {
            builder.sources.add(new ClientMetrics.Source(entry.getKey(), entry.getValue()));
        }
        builder.timeWindow = store.loadWindow();
        builder.storage = store.loadStorage();
        builder.label = store.config.label;
        return builder.build();
    }
}
