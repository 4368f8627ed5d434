/*
 * Stats record that adds a second event name and type, a timestamp and a content string to the
 * base record's JSON, returning null if either level hits a JSON error.
 */
package com.xiaomi.stats;

import apkmanager.stringen.v1.StringUnscrambler;

import com.xiaomi.logger.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraRecord extends BaseRecord {
    public String content;
    public String eventName2;
    public int eventType2;
    public long timestamp;

    @Override // com.xiaomi.stats.BaseRecord
    public JSONObject toJson() {
        try {
            JSONObject object = super.toJson();
            if (object == null) {
                return null;
            }
            object.put(StringUnscrambler._se_v1("").intern(), this.eventName2);
            object.put(StringUnscrambler._se_v1("").intern(), this.eventType2);
            object.put(StringUnscrambler._se_v1("").intern(), this.timestamp);
            // A null content is written as "" so the key is still present, since JSONObject.put
            // with a null value removes the key.
            object.put(StringUnscrambler._se_v1("").intern(), this.content == null ? "" : this.content);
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
