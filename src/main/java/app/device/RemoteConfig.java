/*
 * Holds a process-wide network configuration (timeout, host, retry count and a list of JsonEntry
 * rules) cached in the static instance. getInstance starts from defaults, then overrides them from
 * a JSON string kept in SecureStorage. parse overwrites the fields from a response whose settings
 * sit inside a nested object. save writes the current fields back to SecureStorage in the flat
 * layout that getInstance reads. loadAsync starts a background TaskRunner with this config and a
 * context.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback.CallbackDispatcher;
import app.crash.TaskRunner;

import sequences.SecureStorage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RemoteConfig {
    /**
     * Set once by getInstance and returned to every later caller.
     */
    public static RemoteConfig instance;
    
    public int timeoutMs;
    public String host;
    public int retryCount;
    public ArrayList rules;
    
    public static RemoteConfig getInstance() {
        
        if (instance == null) {
            
            RemoteConfig config = new RemoteConfig();
            
            config.timeoutMs = 3500;
            config.host = StringUnscrambler._se_v1("").intern();
            config.retryCount = 10;
            config.rules = null;
            
            // The instance is published before the stored values are applied. It stays in place
            // with its defaults if reading or parsing the stored JSON fails, because every
            // Throwable is swallowed.
            instance = config;
            // Casts the CallbackDispatcher singleton's target to Context, so that target must hold
            // a Context before first use.
            String stored = SecureStorage.getDecrypted((Context) CallbackDispatcher.getInstance().target, StringUnscrambler._se_v1("").intern(), null);
            
            if (!TextUtils.isEmpty(stored)) {
                
                try {
                    JSONObject json = new JSONObject(stored);
                    config.timeoutMs = json.optInt(StringUnscrambler._se_v1("").intern(), 3500);
                    // The host is trimmed so stray whitespace in the stored JSON never reaches the
                    // field.
                    config.host = json.optString(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()).trim();
                    config.retryCount = json.optInt(StringUnscrambler._se_v1("").intern(), 10);
                    config.rules = JsonEntry.fromJsonArray(json.optJSONArray(StringUnscrambler._se_v1("").intern()));
                    
                } catch (Throwable ignored) {}
            }
        }
        
        return instance;
    }
    
    public final void loadAsync(Context context) {
        (new Thread(new TaskRunner(this, context, 23))).start();
    }
    
    public static void parse(RemoteConfig config, String json) {
        
        // Empty or null input leaves the config untouched, and so does a response without the
        // nested object. When that object exists, any key it lacks resets its field to the default
        // rather than keeping the current value.
        if (!TextUtils.isEmpty(json)) {
            
            try {
                
                JSONObject root = new JSONObject(json);
                JSONObject payload = root.optJSONObject(StringUnscrambler._se_v1("").intern());
                
                if (payload != null) {
                    
                    config.timeoutMs = payload.optInt(StringUnscrambler._se_v1("").intern(), 3500);
                    config.host = payload.optString(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()).trim();
                    config.retryCount = payload.optInt(StringUnscrambler._se_v1("").intern(), 10);
                    config.rules = JsonEntry.fromJsonArray(payload.optJSONArray(StringUnscrambler._se_v1("").intern()));
                }
                
            } catch (Throwable ignored) {}
        }
    }
    
    public static void save(RemoteConfig config) {
        try {
            JSONObject json = new JSONObject();

            // Out-of-range timeouts are stored as the default
            int timeoutMs = config.timeoutMs;
            // For example, 500 or 30000 is saved as 3500, while 1000 and 20000 are kept as they
            // are; the in-memory field is not changed.
            if (timeoutMs >= 1000 && timeoutMs <= 20000) {
            } else {
                timeoutMs = 3500;
            }
            json.put(StringUnscrambler._se_v1("").intern(), timeoutMs);
            
            json.put(StringUnscrambler._se_v1("").intern(), config.host);            
            
            json.put(StringUnscrambler._se_v1("").intern(), config.retryCount);

            // Putting a null value into a JSONObject removes the key, so a null rule list leaves
            // the key absent and reads back as a null list.
            JSONArray rulesArray = null;
            ArrayList rules = config.rules;
            if (rules != null) {
                rulesArray = new JSONArray();
                int size = rules.size();
                for (int i = 0; i < size; i++) {
                    JsonEntry entry = (JsonEntry) rules.get(i);
                    rulesArray.put(JsonEntry.toJson(entry));
                }
            }
            json.put(StringUnscrambler._se_v1("").intern(), rulesArray);
            
            SecureStorage.putEncrypted((Context) CallbackDispatcher.getInstance().target, 
            StringUnscrambler._se_v1("").intern(), json.toString());
            
        } catch (Exception e) {}
    }
}
