// Stand-in for the UTDID SDK's persistent key-value store (missing from the app): SharedPreferences named after the
// store's path and name; edits are kept until commit().
package com.ta.utdid2.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PersistentStore {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PersistentStore(Context context, String path, String name, boolean readOnly, boolean multiProcess) {
        String file = (path == null ? "" : path) + (name == null ? "" : name);
        this.prefs = context.getSharedPreferences(file.replace('/', '_'), Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        editor().putString(key, value);
    }

    public void remove(String key) {
        editor().remove(key);
    }

    public boolean commit() {
        if (editor == null) {
            return true;
        }
        boolean done = editor.commit();
        editor = null;
        return done;
    }
}
