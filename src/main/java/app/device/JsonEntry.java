/*
 * Holds one rule record of label, count and detail, and converts it to and from org.json objects.
 * RemoteConfig uses toJson when saving its rule list and fromJsonArray when loading it.
 */
package app.device;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonEntry {
    
    public final String label;
    
    public final int count;
    
    public final String detail;
    
    public JsonEntry(String label, int count, String detail) {
        this.label = label;
        this.count = count;
        this.detail = detail;
    }
    
    /**
     * Returns null for a null entry or when a put fails, so a serialised list can contain null
     * elements.
     */
    public static JSONObject toJson(JsonEntry entry) {
        
        if (entry == null) {
            return null;
        } else {
            try {
                return (new JSONObject())
                .put(StringUnscrambler._se_v1("").intern(), entry.label)
                 .put(StringUnscrambler._se_v1("").intern(), entry.count)
                .put(StringUnscrambler._se_v1("").intern(), entry.detail);
                
            } catch (JSONException e) {
                return null;
            }
        }
    }
    
    /**
     * A null array gives null rather than an empty list. Elements that are not JSON objects are
     * skipped, so the result can be shorter than the input, and missing fields read as an empty
     * string or a count of 0.
     */
    public static ArrayList fromJsonArray(JSONArray array) {
        
        if (array == null) {
            return null;
        } else {
            
            ArrayList list = new ArrayList();
            int length = array.length();
            
            for (int index = 0; index < length; ++index) {
                
                JSONObject obj = array.optJSONObject(index);
                
                JsonEntry item;
                if (obj == null) {
                    item = null;
                } else {      
                    item = new JsonEntry(obj.optString(StringUnscrambler._se_v1("").intern()), obj.optInt(StringUnscrambler._se_v1("").intern(), 0), 
                    obj.optString(StringUnscrambler._se_v1("").intern()));
                }
                
                if (item != null) {
                    list.add(item);
                }
            }
            
            return list;
        }
    }
    
    @Override
    public final String toString() {
        // Prints the JSON form, or "null" when serialisation failed.
        return String.valueOf(toJson(this));
    }
}
