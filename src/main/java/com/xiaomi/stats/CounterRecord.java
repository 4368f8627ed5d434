/*
 * Counter stats record that adds a count and start and end times to the base record's JSON. toJson
 * reuses the parent's object and returns null if either the parent or this class hits a JSON
 * error, in which case toJsonString yields "".
 */
package com.xiaomi.stats;

import apkmanager.stringen.v1.StringUnscrambler;

import com.xiaomi.logger.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class CounterRecord extends BaseRecord {
    public int count;
    /**
     * Both times start at -1 and are written as -1 when never set.
     */
    public long endTime = -1;
    public long startTime = -1;

    public static CounterRecord create() {
        return new CounterRecord();
    }

    @Override // com.xiaomi.stats.BaseRecord
    public JSONObject toJson() {
        try {
            JSONObject object = super.toJson();
            if (object == null) {
                return null;
            }
            object.put(StringUnscrambler._se_v1("").intern(), this.count);
            object.put(StringUnscrambler._se_v1("").intern(), this.startTime);
            object.put(StringUnscrambler._se_v1("").intern(), this.endTime);
            return object;
        } catch (JSONException e) {
            Logger2.error(e);
            return null;
        }
    }

    @Override // com.xiaomi.stats.BaseRecord
    public String toJsonString() {
        return super.toJsonString();
    }
}
