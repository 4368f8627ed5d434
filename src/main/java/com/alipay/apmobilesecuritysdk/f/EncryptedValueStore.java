/*
 * Stores string values encrypted with CipherUtils.getCipherKey and reads them back decrypted, in
 * two kinds of place. The context overloads use a named SharedPreferences file, written through
 * CryptoServerUtils.saveStringMap. The storage-name overloads keep one JSON object per name whose
 * values are encrypted strings. They write that object to a system property and, when external
 * storage is available, to a file there. Blank arguments or any Throwable turn into null or a
 * silent no-op. The storage-name pair shares the class lock, so a read cannot run in the middle of
 * a read-modify-write.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import apkmanager.stringen.v1.StringUnscrambler;
import app.crypto.CipherUtils;
import app.diagnostics.CryptoServerUtils;
import app.util4.AppHelper;
import app.profile.DeviceUtils;
import app.util3.ParcelUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EncryptedValueStore {
	/**
	 * Returns null for a missing context, blank names, a blank stored value or any failure,
	 * decryption included, so a caller cannot tell an absent value from an unreadable one.
	 */
	public static String a(final Context context, final String pref, final String key) {
        if ((context == null) || DeviceUtils.isBlank(pref) || DeviceUtils.isBlank(key))
            return null;
        try {
            final String value = context.getSharedPreferences(pref, 0).getString(key, "");
            if (DeviceUtils.isBlank(value))
                return null;
            return CipherUtils.decryptText(CipherUtils.getCipherKey(), value);
        } catch (final Throwable ignored) {

        }
        return null;
    }
    
    /**
     * Looks up one key in the JSON text returned by ParcelUtils.deleteExternalFile.
     * JSONObject.getString throws for an absent key, and the catch turns that into null.
     */
    public static String a(final String storageName, final String key) {
        if (DeviceUtils.isBlank(storageName) || DeviceUtils.isBlank(key))
            return null;
        synchronized (EncryptedValueStore.class) {
            try {
                final String dataString = ParcelUtils.deleteExternalFile(storageName);
                if (DeviceUtils.isBlank(dataString))
                    return null;
                final JSONObject json = new JSONObject(dataString);
                final String value = json.getString(key);
                if (DeviceUtils.isBlank(value))
                    return null;
                return CipherUtils.decryptText(CipherUtils.getCipherKey(), value);
            } catch (final Throwable ignored) {
            }
        }
        return null;
    }
    
    /**
     * Encrypts first, then hands a one-entry map to CryptoServerUtils.saveStringMap. An encryption
     * failure is swallowed, so nothing is written and the caller is not told.
     */
    public static void a(final Context context, final String pref, final String key, final String value) {
        if (DeviceUtils.isBlank(pref) || DeviceUtils.isBlank(key) || (context == null))
            return;
        try {
            final String realValue = CipherUtils.encryptText(CipherUtils.getCipherKey(), value);
            final HashMap<String, String> prefsValue = new HashMap<String, String>();
            prefsValue.put(key, realValue);
            CryptoServerUtils.saveStringMap(context, pref, prefsValue);
        } catch (final Throwable ignored) {
        }
    }
    
    /**
     * A read-modify-write under the class lock: it loads the current JSON, sets one key and writes
     * the whole object back, so other keys of the same storage name survive.
     */
    public static void a(final String storageName, final String key, final String value) {
        if (DeviceUtils.isBlank(storageName) || DeviceUtils.isBlank(key))
            return;

        synchronized (EncryptedValueStore.class) {
            try {
                String dataString = ParcelUtils.deleteExternalFile(storageName);
                JSONObject json = null;
                // Stored text that does not parse is replaced by an empty object, which drops
                // whatever keys it held.
                if (DeviceUtils.isNotBlank(dataString)) {
                    try {
                        json = new JSONObject(dataString);
                    } catch (final Exception ignored) {
                        json = new JSONObject();
                    }
                } else {
                    json = new JSONObject();
                }
                // put replaces any existing value for the key. The value is encrypted before it
                // joins the object, so the text written out holds ciphertext for each key.
                json.put(key, CipherUtils.encryptText(CipherUtils.getCipherKey(), value));
                dataString = json.toString();
                // keeps the values in the system property and in the external file of the same name
                try {
                    // This has its own catch, so a refused property write still lets the file
                    // write go ahead.
                    System.setProperty(storageName, dataString);
                } catch (final Throwable ignored) {
                }
                if (AppHelper.isExternalStorageAvailable()) {
                    // The file sits under the external storage root, in a fixed directory from
                    // StringUnscrambler._se_v1, and is named after the storage name.
                    final String DATA_PATH = StringUnscrambler._se_v1("").intern() + File.separator + storageName;
                    final File myDir = new File(Environment.getExternalStorageDirectory(), DATA_PATH);
                    try {
                        if (AppHelper.isExternalStorageAvailable()) {
                            // Creates missing parent folders. The writer opens with append set to
                            // false, so each save replaces the file with the full JSON, and any
                            // exception here is dropped silently.
                            myDir.getParentFile().mkdirs();
                            FileWriter writer = new FileWriter(myDir, false);
                            writer.write(dataString);
                            writer.close();
                        }
                    } catch (Exception ex) {
                    }
                }
            } catch (final Throwable ignored) {
            }
        }
    }
}
