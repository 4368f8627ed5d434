// Stand-in for the vivo push SDK's command data holder under its shrunk name (a_2): PacketData with the short method names.
package com.vivo.push;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

public class a_2 extends PacketData {
    public a_2(Bundle bundle) {
        super(bundle);
    }

    public final void a(String key, String value) { put(key, value); }
    public final void a(String key, int value) { put(key, value); }
    public final void a(String key, long value) { put(key, value); }
    public final void a(String key, ArrayList<String> value) { put(key, value); }
    public final void a(String key, Serializable value) { put(key, value); }
    public final String a(String key) { return getString(key); }
    public final int b(String key, int defaultValue) { return getInt(key, defaultValue); }
    public final long b(String key, long defaultValue) { return getLong(key, defaultValue); }
    public final ArrayList<String> c(String key) { return getStringArrayList(key); }
}
