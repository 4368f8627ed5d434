/*
 * A token stored with its scope and creation time, converted to and from a JSON string. a builds
 * the JSON and returns null if building fails. b parses it back. b returns null for null or empty
 * input or malformed JSON. It reads any string without the expected prefix as a bare token with no
 * scope and time 0.
 */
package com.google.firebase.messaging;

import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoredTokenRecord {
  /**
   * Seven days in milliseconds: 7 × 86400000 = 604800000.
   */
  public static final long d = TimeUnit.DAYS.toMillis(7L);
  public final String token;
  public final String scope;
  public final long timestampMillis;

  public StoredTokenRecord(String token, String scope, long timestampMillis) {
    this.token = token;
    this.scope = scope;
    this.timestampMillis = timestampMillis;
  }

  public static String a(String token, String scope, long timestampMillis) {
    try {
      JSONObject json = new JSONObject();
      json.put(StringUnscrambler.unscramble("").intern(), token);
      json.put(StringUnscrambler.unscramble("").intern(), scope);
      json.put(StringUnscrambler.unscramble("").intern(), timestampMillis);
      return json.toString();
    } catch(JSONException exception) {
      String message = StringUnscrambler.unscramble("").intern() + exception;
      Log.w(StringUnscrambler.unscramble("").intern(), message);
      // A failed build returns null rather than throwing, so callers must check for it.
      return null;
    }
  }

  public static StoredTokenRecord b(String serialized) {
    if(TextUtils.isEmpty(serialized)) {
      return null;
    }
    // Values without the JSON marker are a bare token from the older format.
    if(serialized.startsWith(StringUnscrambler.unscramble("").intern())) {
      try {
        JSONObject json = new JSONObject(serialized);
        // getString and getLong throw when a key is missing, so a record lacking any of the three
        // fields yields null, never partial values.
        return new StoredTokenRecord(json.getString(StringUnscrambler.unscramble("").intern()), json.getString(StringUnscrambler.unscramble("").intern()), json.getLong(StringUnscrambler.unscramble("").intern()));
      } catch(JSONException exception) {
        String message = StringUnscrambler.unscramble("").intern() + exception;
        Log.w(StringUnscrambler.unscramble("").intern(), message);
        return null;
      }
    }
    return new StoredTokenRecord(serialized, null, 0L);
  }
}
