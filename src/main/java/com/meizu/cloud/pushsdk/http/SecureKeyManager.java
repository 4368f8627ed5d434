/*
 * Keeps one per-app symmetric key, wraps it with a server public key and encrypts payloads with
 * it. `init` builds the singleton, whose constructor restores the key material from private
 * preferences and fills in whatever is missing. If there is no symmetric key, it uses a cached
 * public key or downloads one, then generates and wraps a new key. `encrypt` and the getters serve
 * later callers. `getInstance` throws until `init` has run once.
 */
package com.meizu.cloud.pushsdk.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import apkmanager.stringen.v1.StringUnscrambler;
import com.meizu.cloud.log.Logger2;
import app.command.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Holds the key material both in fields and in two preference files, so the in-memory copy and the
 * stored copy are written together.
 */
public class SecureKeyManager {
    /**
     * Set only by `init`; stays null until then, which is what `getInstance` checks.
     */
    private static SecureKeyManager instance = null;
    private static final Object lock = new Object();
    /**
     * Holds the stored value, the Base64 symmetric key and the Base64 wrapped key; cleared
     * entirely when a new key must be set up without a cached public key.
     */
    private final SharedPreferences localPrefs;
    /**
     * Holds only the Base64 public key downloaded by `fetchRemoteKey`, so clearing `localPrefs`
     * does not drop it.
     */
    private final SharedPreferences remotePrefs;
    /**
     * Raw key bytes: 16 after generation (128 bits), or whatever decodes from storage.
     */
    private byte[] symmetricKey;
    /**
     * The symmetric key after encryption with `publicKey`; `encryptedKeyBase64` is its Base64 text
     * as bytes.
     */
    private byte[] encryptedKey;
    private byte[] encryptedKeyBase64;
    /**
     * Bytes of the caller-supplied string from `setStoredValue`, restored from storage at startup.
     */
    private byte[] storedValue;
    private long lastUpdateTime = 0L;
    /**
     * Base64 form of `symmetricKey`, kept in step with it.
     */
    private byte[] encodedKey;

    private PublicKey publicKey;

    /**
     * Runs once, from `init`, and may block on a network request when neither a key nor a public
     * key is cached.
     */
    private SecureKeyManager(Context context) {
        // 初始化本地存储
        this.localPrefs = context.getSharedPreferences(StringUnscrambler._se_v1("").intern(), Context.MODE_PRIVATE);

        this.remotePrefs = context.getSharedPreferences(StringUnscrambler._se_v1("").intern(), Context.MODE_PRIVATE);

        Integer.parseInt(localPrefs.getString(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()));
        localPrefs.getLong(StringUnscrambler._se_v1("").intern(), 0);

        // Must run first, because the branches below depend on which fields it filled.
        loadLocalKeys();// 加载本地密钥

        // No usable key: create one, wrapping it with a public key from the cache or from the
        // server.
        if (this.symmetricKey == null || this.symmetricKey.length == 0) {
            // 尝试从缓存加载公钥
            publicKey = loadPublicKey(context);

            if (publicKey != null) {
                persistKeys(); // 生成并持久化本地密钥
            } else {
                // 清空所有密钥数据
                localPrefs.edit().clear().apply();

                // Local data was just wiped, so the server fetch is the only remaining way to get
                // a public key; if it fails or returns nothing, no key is created and `encrypt`
                // returns null.
                try {
                    // 从服务器获取公钥
                    fetchRemoteKey();

                    // Reads back what `fetchRemoteKey` saved; `apply` updates the in-memory
                    // preferences at once, so this read sees it.
                    publicKey = loadPublicKey(context);

                    // 初始化密钥
                    if (publicKey != null)
                        persistKeys(); // 生成并持久化本地密钥
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Key present but its wrapped form missing: rewrap the existing key instead of
            // replacing it.
            if (this.encryptedKey == null || this.encryptedKey.length == 0) {
                publicKey = loadPublicKey(context);
                if (publicKey != null) {
                    encryptSymmetricKey(); // 重新用公钥加密一遍本地密钥
                }
            }
        }
    }

    /**
     * Fails fast when called before `init`, instead of returning null.
     */
    public static SecureKeyManager getInstance() {
        if (instance == null)
            throw new IllegalStateException(StringUnscrambler._se_v1("").intern());
        return instance;
    }

    /**
     * Returns the whole stream as text, or null if a read fails partway; it never returns partial
     * data.
     */
    private String readStreamToString(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        String result = null;
        try {
            int byteData;
            // Reads one byte per call until end of stream.
            while ((byteData = inputStream.read()) != -1) {
                outputStream.write(byteData);
            }

            // Decodes with the platform default charset.
            result = new String(outputStream.toString());

        } catch (IOException e) {

        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * Checks twice, so concurrent first calls build only one instance; calls after the first do
     * nothing, even with a different Context.
     */
    public static void init(Context context) {
        if (instance == null)
            synchronized (lock) {
                if (instance == null)
                    instance = new SecureKeyManager(context);
            }
    }

    /**
     * Returns null when no key is cached or the cached text cannot be parsed as an X.509-encoded
     * public key.
     */
    private PublicKey loadPublicKey(Context context) {
        logInfo(StringUnscrambler._se_v1("").intern());
        PublicKey publicKey = null;
        String publicKeyEncoded = remotePrefs.getString(StringUnscrambler._se_v1("").intern(), "");
        if (!TextUtils.isEmpty(publicKeyEncoded)) {
            try {
                // Throws IllegalArgumentException, which is not caught here, if the cached text is
                // not valid Base64.
                byte[] decodedKey = Base64.decode(publicKeyEncoded, Base64.NO_WRAP);
                KeyFactory keyFactory = KeyFactory.getInstance(StringUnscrambler._se_v1("").intern()); // 密钥算法
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
                publicKey = keyFactory.generatePublic(keySpec);
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                e.printStackTrace();
                return null;
            }
        }
        return publicKey;
    }

    private void logInfo(String log) {
        Logger2.info(StringUnscrambler._se_v1("").intern(), log);
    }

    private void logError(String log) {
        Logger2.error(StringUnscrambler._se_v1("").intern(), log);
    }

    /**
     * Best-effort download: it writes the public key only when the JSON status field is 200, and
     * otherwise only logs.
     */
    private void fetchRemoteKey() throws IOException {
        String getKeyErrorStr = StringUnscrambler._se_v1("").intern();
        String serverKeyStr = StringUnscrambler._se_v1("").intern();
        String getKeyResponseCodeStr = StringUnscrambler._se_v1("").intern();

        URL url = null;
        try {
            // 创建URL对象
            url = new URL(StringUnscrambler._se_v1("").intern());
        } catch (MalformedURLException e) {
            // A bad URL ends the fetch silently, and the caller then finds no public key.
            return;
        }

        // May throw IOException, which reaches the constructor's catch.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // 设置是否从HttpURLConnection输入，默认值为 true
        connection.setDoInput(true);
        // 是否使用缓存
        connection.setUseCaches(false);

        try {
            // 设置请求方式
            connection.setRequestMethod(StringUnscrambler._se_v1("").intern());
        } catch (ProtocolException e) {
            e.printStackTrace();
        }

        connection.setRequestProperty(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());

        InputStream input = null;

        try {
            // For error status codes, `getInputStream` throws IOException, so the body is read
            // only on success.
            int responseCode = connection.getResponseCode();
            logInfo(getKeyResponseCodeStr + responseCode);
            // 获取服务器响应流
            input = connection.getInputStream();

            if (input != null) {
                String encodePublicKey = readStreamToString(input);
                logInfo(serverKeyStr + encodePublicKey);
                if (!TextUtils.isEmpty(encodePublicKey)) {
                    try {
                        JSONObject jsonObject = new JSONObject(encodePublicKey);
                        // A missing field or a non-JSON body throws here and is only logged.
                        if (jsonObject.getInt(StringUnscrambler._se_v1("").intern()) == 200) {
                            String publicKey = jsonObject.getString(StringUnscrambler._se_v1("").intern());
                            SharedPreferences.Editor editor = remotePrefs.edit();
                            editor.putString(StringUnscrambler._se_v1("").intern(), publicKey);
                            editor.apply();
                        }
                    } catch (Exception e) {
                        logError(getKeyErrorStr + e.getMessage());
                    }
                }
            }
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }

            // Runs whether or not reading succeeded, so the connection is always released.
            connection.disconnect();
        }
    }


    /**
     * Each field is set only when its stored string is non-empty, so missing entries leave fields
     * null.
     */
    private void loadLocalKeys() {
        logInfo(StringUnscrambler._se_v1("").intern());
        // 从存储加载保存的值
        String storedValueStr = localPrefs.getString(StringUnscrambler._se_v1("").intern(), "");

        logInfo(StringUtil.concat(StringUnscrambler._se_v1("").intern(), storedValueStr));

        if (!TextUtils.isEmpty(storedValueStr)) {
            storedValue = storedValueStr.getBytes();
        }

        // 从存储加载加密后的密钥
        String encryptedKeyStr = localPrefs.getString(StringUnscrambler._se_v1("").intern(), "");

        logInfo(StringUtil.concat(StringUnscrambler._se_v1("").intern(), encryptedKeyStr));

        if (!TextUtils.isEmpty(encryptedKeyStr)) {
            encryptedKeyBase64 = encryptedKeyStr.getBytes();
            // Invalid Base64 here throws IllegalArgumentException out of the constructor.
            encryptedKey = Base64.decode(encryptedKeyBase64, Base64.NO_WRAP);
        }

        // 从存储加载本地密钥
        String keyStr = localPrefs.getString(StringUnscrambler._se_v1("").intern(), "");
        logInfo(StringUnscrambler._se_v1("").intern());
        if (!TextUtils.isEmpty(keyStr)) {
            encodedKey = keyStr.getBytes();

            symmetricKey = Base64.decode(encodedKey, Base64.NO_WRAP);

            logInfo(StringUnscrambler._se_v1("").intern());
        }
    }

    /**
     * Order matters: encryption reads the `symmetricKey` that generation has just set.
     */
    private void persistKeys() {
        // 生成本地密钥
        generateSymmetricKey();

        // 用公钥加密本地密钥
        encryptSymmetricKey();
    }

    /**
     * On failure the fields may keep earlier values, and nothing is stored.
     */
    private void generateSymmetricKey() {
        String encodeStr = StringUnscrambler._se_v1("").intern();
        // 生成本地密钥
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance(StringUnscrambler._se_v1("").intern());
            // A 128-bit key gives 16 bytes, which Base64 turns into 24 characters: six 4-character
            // groups, the last one padded.
            keyGen.init(128);

            symmetricKey = keyGen.generateKey().getEncoded();
            encodedKey = Base64.encode(symmetricKey, Base64.NO_WRAP);
            logInfo(encodeStr);

            SharedPreferences.Editor editor = localPrefs.edit();
            editor.putString(StringUnscrambler._se_v1("").intern(), new String(encodedKey));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires non-null `publicKey` and `symmetricKey`; the callers shown check `publicKey` first.
     */
    private void encryptSymmetricKey() {
        // 用公钥加密本地密钥并保存到本地存储
        try {
            String encryptString = StringUnscrambler._se_v1("").intern();
            Cipher cipher = Cipher.getInstance(StringUnscrambler._se_v1("").intern());
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // Writes `encryptedKey` before the Base64 step, so a later failure leaves that field
            // without a matching stored value.
            encryptedKey = cipher.doFinal(symmetricKey);
            encryptedKeyBase64 = Base64.encode(encryptedKey, Base64.NO_WRAP);

            String encryptedKeyStr = new String(encryptedKeyBase64);
            logInfo(encryptString + encryptedKeyStr);

            // 将加密后的密钥保存到本地存储
            SharedPreferences.Editor editor = localPrefs.edit();
            editor.putString(StringUnscrambler._se_v1("").intern(), new String(encryptedKeyBase64));
            editor.apply();
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException |
                 IllegalBlockSizeException | InvalidKeyException e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws NullPointerException on null. The value is lost if the constructor later clears local
     * storage, which happens when it must create a key without a cached public key.
     */
    public void setStoredValue(String value) {
        this.storedValue = value.getBytes();

        // 将该值保存到本地存储
        SharedPreferences.Editor editor = localPrefs.edit();
        String valueStr = new String(storedValue);
        editor.putString(StringUnscrambler._se_v1("").intern(), valueStr);
        editor.apply();
    }

    /**
     * Returns raw ciphertext, not Base64, or null when there is no key, the input is empty or the
     * cipher fails, so callers must check for null.
     */
    public byte[] encrypt(byte[] data) {
        String encryptDone = StringUnscrambler._se_v1("").intern();
        if (symmetricKey == null || symmetricKey.length == 0) {
            logError(StringUnscrambler._se_v1("").intern());
            return null;
        }

        if (data == null || data.length == 0) {
            logError(StringUnscrambler._se_v1("").intern());
            return null;
        }

        logInfo(StringUnscrambler._se_v1("").intern() + data.length);
        logInfo(StringUnscrambler._se_v1("").intern());

        try {
            Cipher cipher = Cipher.getInstance(StringUnscrambler._se_v1("").intern());
            SecretKey secretKey = new SecretKeySpec(symmetricKey, StringUnscrambler._se_v1("").intern());
            // 密钥本身也用作IV
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(symmetricKey));
            // The key and IV stay the same for every call, so equal inputs give equal outputs.
            byte[] encryptedData = cipher.doFinal(data);

            // Base64 is built only for the log line.
            String encryptedString = new String(Base64.encode(encryptedData, Base64.NO_WRAP));
            logInfo(encryptDone + encryptedString);
            logInfo(StringUnscrambler._se_v1("").intern());

            return encryptedData;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
                 BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the internal array itself, or null when no key was wrapped.
     */
    public byte[] getEncryptedKeyBase64() {
        return encryptedKeyBase64;
    }

    /**
     * Null until a value is set or restored from storage.
     */
    public byte[] getStoredValue() {
        return storedValue;
    }
}
