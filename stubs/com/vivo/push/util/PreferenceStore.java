// Stand-in for the vivo push SDK's preference file helper: init opens a SharedPreferences file, clear empties it.
package com.vivo.push.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
    private SharedPreferences prefs;

    public void init(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void clear() {
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }
}
