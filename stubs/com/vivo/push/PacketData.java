// Stand-in for the vivo push SDK's command data holder: a Bundle that a command writes its fields to and reads them from.
package com.vivo.push;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PacketData {
    protected final Bundle bundle;

    public PacketData(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public PacketData(String packageName, String targetPackage, Bundle bundle) {
        this(bundle);
        this.bundle.putString("client_pkgname", packageName);
        this.bundle.putString("target_pkgname", targetPackage);
    }

    public Bundle getPayload() {
        return bundle;
    }

    public void put(String key, String value) { bundle.putString(key, value); }
    public void put(String key, int value) { bundle.putInt(key, value); }
    public void put(String key, long value) { bundle.putLong(key, value); }
    public void put(String key, boolean value) { bundle.putBoolean(key, value); }
    public void put(String key, byte[] value) { bundle.putByteArray(key, value); }
    public void put(String key, ArrayList<String> value) { bundle.putStringArrayList(key, value); }
    public void put(String key, HashMap value) { bundle.putSerializable(key, value); }
    public void put(String key, Serializable value) { bundle.putSerializable(key, value); }

    public String getString(String key) { return bundle.getString(key); }
    public int getInt(String key, int defaultValue) { return bundle.getInt(key, defaultValue); }
    public long getLong(String key, long defaultValue) { return bundle.getLong(key, defaultValue); }
    public boolean getBoolean(String key) { return bundle.getBoolean(key); }
    public byte[] getByteArray(String key) { return bundle.getByteArray(key); }
    public Serializable getSerializable(String key) { return bundle.getSerializable(key); }
    public ArrayList<String> getStringArrayList(String key) { return bundle.getStringArrayList(key); }
}
