/*
 * Holds the parameter map that HttpClient passes to each endpoint. Callers fill it with addParams,
 * and getBody(boolean) first writes the current SessionStore session key under a fixed key.
 */
package com.chen.apilibrary.bean;

import apkmanager.stringen.v1.StringUnscrambler;

import session.SessionStore;

import java.util.HashMap;
import java.util.Map;

public class BaseRequestBean extends BaseBean {
    //请求参数
    private Map<String, Object> body = new HashMap<>();

    public Map<String, Object> getBody() {
        return body;
    }
    
    /**
     * Recreates the map if setBody stored null, so adding a parameter after a null setBody does
     * not throw.
     */
    public void addParams(String key, Object value) {
        if (body == null)
            body = new HashMap<>();
        body.put(key, value);
    }

    public void addParams(String key, String value) {
        addParams(key, value, true);
    }

    public void addParams(String key, String value, boolean f) {
        if (body == null)
            body = new HashMap<>();
        body.put(key, value);
    }

    public Map<String, Object> getBody(boolean f) {
        String value = SessionStore.getSessionKey();
        addParams(StringUnscrambler._se_v1("")
                .intern(), value, false);
        return body;
    }

    public void setBody(Map<String, Object> body) {
        this.body = body;
    }
}
