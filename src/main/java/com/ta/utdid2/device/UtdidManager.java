/*
 * Keeps one 24-character device id, reading and writing it across three places: values in
 * Settings.System, a primary PersistentStore and a secondary PersistentStore. getValue returns the
 * cached field or calls generateUtdid, which first tries loadUtdid and builds fresh bytes only
 * when nothing valid is found. loadUtdid checks sources in a fixed order and, on a hit, copies the
 * id back into the other places. The raw id lives in the primary store, while the settings and
 * secondary store hold the form produced by UtdidCodec. All public methods except computeHmac
 * synchronize on the single instance built by getInstance.
 */
package com.ta.utdid2.device;

import android.content.Context;
import android.os.Binder;
import android.provider.Settings;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

import com.ta.utdid2.security.Base64Codec;
import com.ta.utdid2.security.DeviceIdentifier;
import com.ta.utdid2.security.IntBytes;
import com.ta.utdid2.security.Rc4Cipher;
import com.ta.utdid2.security.StringUtils2;
import com.ta.utdid2.storage.prefs.PersistentStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UtdidManager {
    /**
     * Created once under lock, the first time getInstance gets a non-null context.
     */
    private static UtdidManager instance = null;

    private String utdid;
    private Context mContext;
    private PersistentStore primaryStore;
    private PersistentStore secondaryStore;
    /**
     * Replaced in the constructor by a formatted hash of its first value, and used as the key in
     * the secondary store.
     */
    private String storeKey;
    private String fallbackKey;
    private UtdidCodec codec;
    private Pattern invalidPattern;
    private static final Object lock = new Object();
    /**
     * Directory path made of two parts joined with the platform separator, passed as the location
     * of the primary store.
     */
    private static final String cachePath = StringUtil.concat(new StringBuilder(StringUnscrambler.unscramble("").intern()), File.separator, StringUnscrambler.unscramble("").intern());

    private UtdidManager(Context context) {
        utdid = null;
        primaryStore = null;
        secondaryStore = null;
        storeKey = StringUnscrambler.unscramble("").intern();
        fallbackKey = StringUnscrambler.unscramble("").intern();
        invalidPattern = Pattern.compile(StringUnscrambler.unscramble("").intern());
        mContext = context;
        primaryStore = new PersistentStore(context, cachePath, StringUnscrambler.unscramble("").intern(), false, true);
        secondaryStore = new PersistentStore(context, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), false, true);
        codec = new UtdidCodec();
        Object[] objArr = new Object[1];
        // The key is hashed and formatted, so the secondary store is read and written under the
        // derived key, not under the first value.
        objArr[0] = Integer.valueOf(StringUtils2.hashCode(storeKey));
        storeKey = String.format(StringUnscrambler.unscramble("").intern(), objArr);
        objArr = new Object[1];
        objArr[0] = Integer.valueOf(StringUtils2.hashCode(fallbackKey));
        fallbackKey = String.format(StringUnscrambler.unscramble("").intern(), objArr);
    }

    public static UtdidManager getInstance(Context context) {
        // With a null context and no instance yet, this returns null. The second check inside the
        // lock stops two threads from both building an instance.
        if (context != null && instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UtdidManager(context);
                    // Runs before any caller sees the instance, so old keys are moved or removed
                    // before the first read.
                    instance.clearLegacyKeys();
                }
            }
        }
        return instance;
    }

    private boolean isValidUtdid(String str) {
        if (str != null) {
            if (str.endsWith(StringUnscrambler.unscramble("").intern())) {
                // One trailing character is trimmed, so a value with that suffix is judged on the
                // remaining 24 characters.
                str = StringUtil.dropLast(1, 0, str);
            }
            // Valid means exactly 24 characters with no match for invalidPattern. Null is always
            // invalid.
            if (24 == str.length() && !invalidPattern.matcher(str).find()) {
                return true;
            }
        }
        return false;
    }

    public static String computeHmac(byte[] bArr) throws Exception {
        Mac instance = Mac.getInstance(StringUnscrambler.unscramble("").intern());
        // The key bytes come from Rc4Cipher.crypt. The key spec takes its algorithm name from the
        // Mac itself.
        instance.init(new SecretKeySpec(Rc4Cipher.crypt(new byte[0]), instance.getAlgorithm()));
        return Base64Codec.encodeToString(instance.doFinal(bArr), 2);
    }

    // Layout: seconds, random int, two marker bytes, IMEI hash, then a hash of the HMAC over all of it.
    private byte[] buildUtdidBytes() throws Exception {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Seconds since the epoch, cut down to an int.
        int currentTimeMillis = (int) (System.currentTimeMillis() / 1000);
        int nextInt = new Random().nextInt();
        byte[] bytes = IntBytes.getBytes(currentTimeMillis);
        byte[] bytes2 = IntBytes.getBytes(nextInt);
        byteArrayOutputStream.write(bytes, 0, 4);
        byteArrayOutputStream.write(bytes2, 0, 4);
        // The two fixed marker bytes sit between the random int and the IMEI hash.
        byteArrayOutputStream.write(3);
        byteArrayOutputStream.write(0);
        String imei;
        try {
            imei = DeviceIdentifier.getImei(mContext);
        } catch (Exception e) {
            // If the IMEI lookup throws, a random int in decimal text is hashed in its place, so
            // the layout keeps its size.
            imei = new StringBuilder().append(new Random().nextInt()).toString();
        }
        byteArrayOutputStream.write(IntBytes.getBytes(StringUtils2.hashCode(imei)), 0, 4);
        // The HMAC covers the 14 bytes written so far. With four-byte ints the result is 18 bytes,
        // which Base64 turns into exactly 24 characters, the length isValidUtdid demands.
        byteArrayOutputStream.write(IntBytes.getBytes(StringUtils2.hashCode(computeHmac(byteArrayOutputStream.toByteArray()))));
        return byteArrayOutputStream.toByteArray();
    }

    private String readStoredUtdid() {
        if (primaryStore != null) {
            String string = primaryStore.getString(StringUnscrambler.unscramble("").intern());
            // A stored value counts only if it is non-empty and the codec can encode it.
            if (!StringUtils2.isEmpty(string) && codec.encodeUtdid(string) != null) {
                return string;
            }
        }
        return null;
    }

    // Commits the primary store only when a key was removed.
    private void clearLegacyKeys() {
        if (primaryStore != null) {
            // Only when the first key is empty is the value under the second key copied over.
            // saveToStore writes it only if it is valid, and commits on its own.
            if (StringUtils2.isEmpty(primaryStore.getString(StringUnscrambler.unscramble("").intern()))) {
                String string = primaryStore.getString(StringUnscrambler.unscramble("").intern());
                if (!StringUtils2.isEmpty(string)) {
                    saveToStore(string);
                }
            }
            String intern = StringUnscrambler.unscramble("").intern();
            boolean changed = !StringUtils2.isEmpty(primaryStore.getString(intern));
            if (changed) {
                primaryStore.remove(intern);
            }
            intern = StringUnscrambler.unscramble("").intern();
            if (!StringUtils2.isEmpty(primaryStore.getString(intern))) {
                primaryStore.remove(intern);
                changed = true;
            }
            intern = StringUnscrambler.unscramble("").intern();
            if (!StringUtils2.isEmpty(primaryStore.getString(intern))) {
                primaryStore.remove(intern);
                changed = true;
            }
            if (changed) {
                primaryStore.commit();
            }
        }
    }

    private void saveToStore(String str) {
        if (isValidUtdid(str)) {
            if (str.endsWith(StringUnscrambler.unscramble("").intern())) {
                str = StringUtil.dropLast(1, 0, str);
            }
            // Stores only the trimmed 24-character form and commits at once, so a failed later
            // step cannot lose it.
            if (str.length() == 24 && primaryStore != null) {
                primaryStore.putString(StringUnscrambler.unscramble("").intern(), str);
                primaryStore.commit();
            }
        }
    }

    private void saveToSecondary(String str) {
        if (str != null && secondaryStore != null) {
            // Skips the write and commit when the store already holds the same value.
            if (!str.equals(secondaryStore.getString(storeKey))) {
                secondaryStore.putString(storeKey, str);
                secondaryStore.commit();
            }
        }
    }

    private boolean hasSettingsPermission() {
        // A result of 0 means granted. Outside an IPC call, Binder reports this process's own pid
        // and uid.
        return mContext.checkPermission(StringUnscrambler.unscramble("").intern(), Binder.getCallingPid(), Binder.getCallingUid()) == 0;
    }

    private void writeToSettings(String str) {
        String intern = StringUnscrambler.unscramble("").intern();
        if (hasSettingsPermission() && isValidUtdid(str)) {
            if (str.endsWith(StringUnscrambler.unscramble("").intern())) {
                str = StringUtil.dropLast(1, 0, str);
            }
            if (24 == str.length()) {
                String str2 = null;
                try {
                    str2 = Settings.System.getString(mContext.getContentResolver(), intern);
                } catch (Exception e) {
                }
                // Writes only when the current settings value is not valid, so an existing valid
                // id is never overwritten. Read and write errors are swallowed.
                if (!isValidUtdid(str2)) {
                    try {
                        Settings.System.putString(mContext.getContentResolver(), intern, str);
                    } catch (Exception e2) {
                    }
                }
            }
        }
    }

    private void writeSettingsValue(String str) {
        String intern = StringUnscrambler.unscramble("").intern();
        String current = null;
        try {
            current = Settings.System.getString(mContext.getContentResolver(), intern);
        } catch (Exception e) {
        }
        // Overwrites any different value. str must be non-null, which saveSettingsIfAllowed
        // checks.
        if (!str.equals(current)) {
            try {
                Settings.System.putString(mContext.getContentResolver(), intern, str);
            } catch (Exception e2) {
            }
        }
    }

    private void saveSettingsIfAllowed(String str) {
        if (hasSettingsPermission() && str != null) {
            writeSettingsValue(str);
        }
    }

    public synchronized String generateUtdid() {
        String encodeToString;
        // loadUtdid's result is assigned to the field even when it is null or empty.
        if (!TextUtils.isEmpty(utdid = loadUtdid())) {
            encodeToString = utdid;
        } else {
            try {
                byte[] buildUtdidBytes = buildUtdidBytes();
                if (buildUtdidBytes != null) {
                    // The raw Base64 id goes to the primary store, while the codec-encoded bytes
                    // go to the settings and secondary store.
                    utdid = Base64Codec.encodeToString(buildUtdidBytes, 2);
                    saveToStore(utdid);
                    String encoded = codec.encodeBytes(buildUtdidBytes);
                    if (encoded != null) {
                        saveSettingsIfAllowed(encoded);
                        saveToSecondary(encoded);
                    }
                    encodeToString = utdid;
                } else {
                    encodeToString = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                encodeToString = null;
            }
        }
        return encodeToString;
    }

    // Looks the id up in the settings, then the primary store, then the secondary store.
    public synchronized String loadUtdid() {
        String string;
        try {
            string = Settings.System.getString(mContext.getContentResolver(), StringUnscrambler.unscramble("").intern());
        } catch (Exception e) {
            string = "";
        }
        // A valid value under the first settings key is returned as it is, without being copied
        // elsewhere or assigned to the field.
        if (isValidUtdid(string)) {
            return string;
        }
        UtdidParser utdidParser = new UtdidParser();
        boolean settingsMissing;
        String str = null;
        try {
            str = Settings.System.getString(mContext.getContentResolver(), StringUnscrambler.unscramble("").intern());
        } catch (Exception e2) {
        }
        // settingsMissing is true only when the second settings key is empty. Later steps then
        // write the encoded id there, so an existing value they could not decode is left alone.
        if (StringUtils2.isEmpty(str)) {
            settingsMissing = true;
        } else {
            String candidate = utdidParser.parseDirect(str);
            if (isValidUtdid(candidate)) {
                writeToSettings(candidate);
                return candidate;
            }
            // A legacy-format hit is re-encoded and written to the settings, then the value is
            // re-read so the decode below sees the new form.
            candidate = utdidParser.parseLegacy(str);
            if (isValidUtdid(candidate)) {
                String encoded = codec.encodeUtdid(candidate);
                if (!StringUtils2.isEmpty(encoded)) {
                    saveSettingsIfAllowed(encoded);
                    try {
                        str = Settings.System.getString(mContext.getContentResolver(), StringUnscrambler.unscramble("").intern());
                    } catch (Exception e4) {
                    }
                }
            }
            // If decoding gives a valid id, it is spread to the primary store, the secondary store
            // and the first settings key before returning.
            candidate = codec.decode(str);
            if (isValidUtdid(candidate)) {
                utdid = candidate;
                saveToStore(candidate);
                saveToSecondary(str);
                writeToSettings(utdid);
                return utdid;
            }
            settingsMissing = false;
        }
        String stored = readStoredUtdid();
        if (isValidUtdid(stored)) {
            // Falls back to the primary store. The encoded form is written to the secondary store,
            // and to the settings only when that key was empty.
            String encoded = codec.encodeUtdid(stored);
            if (settingsMissing) {
                saveSettingsIfAllowed(encoded);
            }
            writeToSettings(stored);
            saveToSecondary(encoded);
            utdid = stored;
            return stored;
        }
        string = secondaryStore.getString(storeKey);
        if (!StringUtils2.isEmpty(string)) {
            // Tries the legacy parse first, then the codec decode, on the secondary store's value.
            String candidate = utdidParser.parseLegacy(string);
            if (!isValidUtdid(candidate)) {
                candidate = codec.decode(string);
            }
            if (isValidUtdid(candidate)) {
                String encoded = codec.encodeUtdid(candidate);
                if (!StringUtils2.isEmpty(candidate)) {
                    utdid = candidate;
                    if (settingsMissing) {
                        saveSettingsIfAllowed(encoded);
                    }
                    saveToStore(utdid);
                    return utdid;
                }
            }
        }
        // Null means no source held a valid id, and generateUtdid then builds a new one.
        return null;
    }

    public synchronized String getValue() {
        String generateUtdid;
        // After the first successful load or generate, this returns the cached field without
        // touching storage.
        if (utdid != null) {
            generateUtdid = utdid;
        } else {
            generateUtdid = generateUtdid();
        }
        return generateUtdid;
    }
}
