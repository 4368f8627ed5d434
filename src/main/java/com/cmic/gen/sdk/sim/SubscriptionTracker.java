/*
 * Tracks two SIM subscription identifiers, subId and defaultSubId, in a SubscriptionState owned by
 * a singleton. refresh is the only writer: it skips calls made less than 5 s after the last
 * update, installs a fresh state with both IDs at -1, and, when asked, fills defaultSubId from
 * SubscriptionManager. On devices passing both DeviceInfo2 checks it then reshuffles the IDs and
 * pairs them through a content provider query. getState hands out the current state, so callers
 * see filled IDs only after a refresh has run.
 */
package com.cmic.gen.sdk.sim;

import static com.cmic.gen.sdk.sim.SubscriptionTracker.SubscriptionState.getDefaultSubId;
import static com.cmic.gen.sdk.sim.SubscriptionTracker.SubscriptionState.getSubId;
import static com.cmic.gen.sdk.sim.SubscriptionTracker.SubscriptionState.setDefaultSubId;
import static com.cmic.gen.sdk.sim.SubscriptionTracker.SubscriptionState.setSubId;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SubscriptionManager;

import apkmanager.stringen.v1.StringUnscrambler;

import com.cmic.gen.sdk.cache.DeviceInfo2;
import com.cmic.gen.sdk.cache.Logger2;

import java.lang.reflect.Method;

/**
 * 运营商层 ID 管理
 */
public class SubscriptionTracker {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SubscriptionTracker instance;

    /**
     * Stays null until the first refresh; getState covers that case.
     */
    private SubscriptionState state = null;

    private SubscriptionTracker() {
    }


    public static SubscriptionTracker getInstance() {
        if (instance == null) {
            instance = new SubscriptionTracker();
        }
        return instance;
    }

    /**
     * Static time of the last refresh that updated IDs; it drives the 5 s throttle.
     */
    private static long preTime = 0L;


    /**
     * 更新 defaultSubId
     */
    private void updateDefaultSubId(Context context) {
        String tag = StringUnscrambler._se_v1("").intern();
        String msg = StringUnscrambler._se_v1("").intern();
        String msg0 = StringUnscrambler._se_v1("").intern();
        String msg1 = StringUnscrambler._se_v1("").intern();
        // Tries up to three sources in turn, and each success returns early, so later sources run
        // only after an earlier one throws or gives a non-numeric result.
        SubscriptionManager sManager = SubscriptionManager.from(context.getApplicationContext());
        if (sManager == null) {
            return;
        }
        try {
            //获取系统默认的dataSubId
            if (getSubId(state) == -1) {
                // refresh has just installed a fresh state, so subId is -1 here and the public
                // default data subscription ID is taken first.
                setDefaultSubId(state, SubscriptionManager.getDefaultDataSubscriptionId());
                Logger2.logDebug(tag, msg1 + getDefaultSubId(state));
                return;
            }
        } catch (Exception e) {
            Logger2.logError(tag, StringUnscrambler._se_v1("").intern());
        }
        try {
            // Reached only if the public call threw; a no-argument method is looked up by name and
            // invoked reflectively.
            Method method = sManager.getClass().getMethod(StringUnscrambler._se_v1("").intern());
            Object invoke = method.invoke(sManager);
            if (invoke instanceof Integer || invoke instanceof Long) {
                setDefaultSubId(state, (int) invoke);
                Logger2.logDebug(tag, msg0 + getDefaultSubId(state));
                return;
            }
        } catch (Exception e) {
            Logger2.logError(tag, StringUnscrambler._se_v1("").intern());
        }
        try {
            // Last fallback, same pattern; nothing follows, so it needs no return.
            Method method = sManager.getClass().getMethod(StringUnscrambler._se_v1("").intern());
            Object invoke = method.invoke(sManager);
            if (invoke instanceof Integer || invoke instanceof Long) {
                setDefaultSubId(state, (int) invoke);
                Logger2.logDebug(tag, msg + getDefaultSubId(state));
            }
        } catch (Exception e) {
            Logger2.logError(tag, StringUnscrambler._se_v1("").intern());
        }
    }

    /**
     * Walks each provider row, pairing the tag column (row subId) with the msg column (row default
     * ID).
     */
    private void queryProviderSubIds(Context context) {
        String tag = StringUnscrambler._se_v1("").intern();
        String msg = StringUnscrambler._se_v1("").intern();
        String msg1 = StringUnscrambler._se_v1("").intern();
        String tag1 = StringUnscrambler._se_v1("").intern();
        Logger2.logDebug(tag1, msg1);

        String piecesString = StringUnscrambler._se_v1("").intern();
        Uri uri = Uri.parse(piecesString);
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            String[] array = {msg, tag};
            String pItem = StringUnscrambler._se_v1("").intern();
            cursor = contentResolver.query(uri, array, pItem, new String[]{StringUnscrambler._se_v1("").intern()}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int subId = cursor.getInt(cursor.getColumnIndex(tag));
                    int defaultId = cursor.getInt(cursor.getColumnIndex(msg));
                    // Adopts a row's subId when subId is unknown and the known default matches;
                    // for example, state (-1, 5) and row (2, 5) give subId 2.
                    if (getSubId(state) == -1 && getDefaultSubId(state) != -1
                            && getDefaultSubId(state) == defaultId) {
                        setSubId(state, subId);
                        Logger2.logDebug(tag1, StringUnscrambler._se_v1("").intern() + subId);
                    }
                    // Any row whose subId equals the current one then sets defaultSubId from that
                    // row.
                    if (getSubId(state) == subId) {
                        setDefaultSubId(state, defaultId);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logError(tag1, StringUnscrambler._se_v1("").intern());
        } finally {
            // Closed in finally, so the cursor is released even when the query or a column read
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        Logger2.logDebug(tag1, StringUnscrambler._se_v1("").intern());
    }

    public void refresh(Context context, boolean updateDefaultSubId) {
        long timeInt = System.currentTimeMillis() - preTime;

        // A call 3000 ms after the last update is skipped; a gap of 0 or less, such as a clock set
        // back, is let through.
        if (timeInt < 5 * 1000 && timeInt > 0) {
            return;
        }
        // The old state is dropped on every non-throttled call, even when updateDefaultSubId is
        // false.
        this.state = new SubscriptionState();

        if (updateDefaultSubId) {
            updateDefaultSubId(context);
            // 任一 ID 有效时，查询 provider 中对应的 subId
            if (DeviceInfo2.isTargetManufacturer() && DeviceInfo2.isLegacySdk()) {
                String msg1 = StringUnscrambler._se_v1("").intern();
                Logger2.logDebug(msg1, StringUnscrambler._se_v1("").intern());
                // A default of 0 or 1 is moved into an empty subId and the default is reset; for
                // example, (-1, 1) becomes (1, -1) before the provider lookup.
                if ((getDefaultSubId(state) == 0) || (getDefaultSubId(state) == 1)) {
                    if (getSubId(state) == -1) {
                        setSubId(state, getDefaultSubId(state));
                    }
                    setDefaultSubId(state, -1);
                }
                // Queries the provider only when at least one ID is known.
                if ((getSubId(state) != -1) || (getDefaultSubId(state) != -1)) {
                    queryProviderSubIds(context);
                }
            }
            // Set only on this branch, so refresh(context, false) never starts a throttle window.
            preTime = System.currentTimeMillis();
        }
    }

    /**
     * Before any refresh this returns a new blank state with both IDs at -1 and does not store it.
     */
    public SubscriptionState getState() {
        if (state == null) {
            return new SubscriptionState();
        }
        return state;
    }

    /**
     * Holds the two IDs, where -1 means unknown; the static accessors take the instance
     * explicitly, and each setter returns the value it stored.
     */
    public static class SubscriptionState {

        private int subId = -1;
        private int defaultSubId = -1;

        public int getDefaultId() {
            return defaultSubId;
        }

        public static int getDefaultSubId(SubscriptionState s) {
            return s.defaultSubId;
        }

        public static int setDefaultSubId(SubscriptionState s, int defaultSubId) {
            s.defaultSubId = defaultSubId;
            return s.defaultSubId;
        }

        public static int setSubId(SubscriptionState s, int subId) {
            s.subId = subId;
            return s.subId;
        }

        public static int getSubId(SubscriptionState s) {
            return s.subId;
        }
    }

}
