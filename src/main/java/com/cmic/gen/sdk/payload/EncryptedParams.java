/*
 * Wraps a BaseParams and emits it in encrypted form. When the encrypted flag is on, toJson passes
 * the wrapped object's toString text, the key and the IV to AesCipher.encrypt. It then puts the
 * result beside the key id, the Base64-encoded IV and the imsi. The flag defaults to false, and
 * while it is off toJson returns an empty object. With the flag on, baseParams, key and iv must be
 * set before toJson is called. getSign forwards to the wrapped params.
 */
package com.cmic.gen.sdk.payload;

import android.util.Base64;

import apkmanager.stringen.v1.StringUnscrambler;

import com.cmic.gen.sdk.cache.AesCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedParams extends NetworkType {

    private BaseParams baseParams;
    private String imsi;
    private String keyId;
    private boolean encrypted = false;
    private byte[] key;
    private byte[] iv;

    @Override
    public String getSign() {
        return baseParams.getSign();
    }

    public void setBaseParams(BaseParams baseParams) {
        this.baseParams = baseParams;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    @Override
    public String buildSignature(String input) {
        return null;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // The body stays empty unless encryption is enabled
        if (encrypted) {
            try {
                json.put(StringUnscrambler._se_v1("").intern(), this.keyId);
                // With Base64.DEFAULT, the encoded IV ends with a line break.
                json.put(StringUnscrambler._se_v1("").intern(), Base64.encodeToString(iv, Base64.DEFAULT));
                // Encrypts toString rather than toJson. When a FullParams is wrapped, this is its
                // separator-joined text.
                json.put(StringUnscrambler._se_v1("").intern(), AesCipher.encrypt(key, baseParams.toString(), iv));
                json.put(StringUnscrambler._se_v1("").intern(), this.imsi);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }

    public BaseParams getBaseParams() {
        return this.baseParams;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }
}
