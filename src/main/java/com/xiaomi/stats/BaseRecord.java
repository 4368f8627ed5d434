/*
 * Base stats event that captures app and device info when it is constructed and serialises its
 * type, version, name, that info, session and user into a JSONObject. Subclasses extend toJson by
 * adding their own fields to the object this method returns.
 */
package com.xiaomi.stats;

import apkmanager.stringen.v1.StringUnscrambler;

import com.xiaomi.push.ClientInfo;
import com.xiaomi.push.SystemUtils;

import com.xiaomi.logger.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRecord {
    /**
     * Evaluated once per instance at construction, so each record carries the values current when
     * it was created.
     */
    private String appInfo = ClientInfo.getAppInfo();
    private String deviceInfo = SystemUtils.getDeviceInfo();
    public String eventName;
    public int eventType;
    public int eventVersion;
    private String sessionId;
    private String userId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(StringUnscrambler._se_v1("").intern(), this.eventType);
            object.put(StringUnscrambler._se_v1("").intern(), this.eventVersion);
            object.put(StringUnscrambler._se_v1("").intern(), this.eventName);
            object.put(StringUnscrambler._se_v1("").intern(), this.appInfo);
            object.put(StringUnscrambler._se_v1("").intern(), this.deviceInfo);
            object.put(StringUnscrambler._se_v1("").intern(), this.sessionId);
            object.put(StringUnscrambler._se_v1("").intern(), this.userId);
            return object;
        } catch (JSONException e) {
            Logger2.error(e);
            return null;
        }
    }

    public String toJsonString() {
        JSONObject object = toJson();
        return object == null ? "" : object.toString();
    }
}
