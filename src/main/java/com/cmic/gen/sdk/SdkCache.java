/*
 * Keeps a per-instance, thread-safe store of mixed values: boxed primitives, strings and byte
 * arrays under caller keys, plus one RequestConfig and one ReportData under fixed keys from
 * StringUnscrambler.unscramble. Writers skip null keys, and also null values for strings and byte
 * arrays, because ConcurrentHashMap rejects nulls. Typed getters return a caller default when the
 * key is absent, while the config and response getters build a new object instead. Each getter
 * casts what is stored, so reading a key as a different type than it was written with throws
 * ClassCastException.
 */
package com.cmic.gen.sdk;

import apkmanager.stringen.v1.StringUnscrambler;
import com.cmic.gen.sdk.cache.Logger2;
import com.cmic.gen.sdk.config.RequestConfig;
import com.cmic.gen.sdk.report.ReportData;

import java.util.concurrent.ConcurrentHashMap;

public class SdkCache {
    private ConcurrentHashMap<String, Object> store;

    public SdkCache(int bufferSize) {
        // bufferSize becomes the map's initial capacity.
        this.store = new ConcurrentHashMap<>(bufferSize);
    }

    public ReportData getResponse() {
        // Returns the stored response if present; otherwise returns a fresh ReportData that is not
        // stored, so each call gets a new instance until putResponse runs.
        ReportData resp = (ReportData) this.store.get(StringUnscrambler.unscramble("").intern());
        if (resp != null) {
            return resp;
        }
        return new ReportData();
    }

    public void putConfig(RequestConfig cfg) {
        if (cfg != null) {
            this.store.put(StringUnscrambler.unscramble("").intern(), cfg);
        }
    }

    public void putResponse(ReportData reportData) {
        if (reportData != null) {
            this.store.put(StringUnscrambler.unscramble("").intern(), reportData);
        }
    }

    public void putInt(String key, int value) {
        if (key != null) {
            this.store.put(key, Integer.valueOf(value));
        }
    }

    public void putLong(String key, long value) {
        if (key != null) {
            this.store.put(key, Long.valueOf(value));
        }
    }

    public void putString(String key, String value) {
        if (key != null && value != null) {
            this.store.put(key, value);
        }
    }

    public void putBoolean(String key, boolean value) {
        if (key != null) {
            this.store.put(key, Boolean.valueOf(value));
        }
    }

    public void putBytes(String key, byte[] value) {
        if (key != null && value != null) {
            this.store.put(key, value);
        }
    }

    public byte[] getBytes(String key) {
        if (key != null) {
            return (byte[]) this.store.get(key);
        }
        return null;
    }

    public int getInt(String key, int defaultValue) {
        // Checking the key first means a missing key yields the default instead of a
        // NullPointerException from unboxing null.
        if (key != null && this.store.containsKey(key)) {
            return ((Integer) this.store.get(key)).intValue();
        }
        return defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        if (key != null && this.store.containsKey(key)) {
            return ((Long) this.store.get(key)).longValue();
        }
        return defaultValue;
    }

    public RequestConfig getConfig() {
        RequestConfig cfg = (RequestConfig) this.store.get(StringUnscrambler.unscramble("").intern());
        if (cfg != null) {
            return cfg;
        }
        // A missing config is logged and a default built config is returned without being stored,
        // so every call made before putConfig logs again.
        Logger2.logError(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
        return new RequestConfig.Builder().build();
    }

    public String getString(String key) {
        // Absent or null keys give the empty string.
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        if (key != null && this.store.containsKey(key)) {
            return (String) this.store.get(key);
        }
        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (key != null && this.store.containsKey(key)) {
            return ((Boolean) this.store.get(key)).booleanValue();
        }
        return defaultValue;
    }

    public int getInt(String key) {
        // Absent or null keys give 0.
        return getInt(key, 0);
    }
}
