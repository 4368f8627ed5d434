/*
 * Persists a three-field BasicConfig as a JSON string through both EncryptedValueStore overloads,
 * with and without a Context. save writes one serialized string to both copies and clear blanks
 * both; load reads the Context copy and falls back to the other, loadShared reads only the
 * Context-free copy, and loadOrNull reads only the Context copy. Every public method holds the
 * SdkInfoStore class lock.
 */
package com.alipay.apmobilesecuritysdk.store;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import app.profile.DeviceUtils;

import com.alipay.apmobilesecuritysdk.log.ReportLogger;

import org.json.JSONObject;

public final class SdkInfoStore {
  /**
   * optString yields an empty string for absent keys, so a record missing fields still becomes a
   * BasicConfig; blank input returns null, and invalid JSON is logged and then returns null.
   */
  private static BasicConfig parse(String value) {
    try {
      if (!DeviceUtils.isBlank(value)) {
        JSONObject json = new JSONObject(value);
        return new BasicConfig(json.optString(StringUnscrambler.unscramble("")
            .intern()), json.optString(StringUnscrambler.unscramble("")
            .intern()), json.optString(StringUnscrambler.unscramble("")
            .intern()));
      }
      else {
        return null;
      }
    }
    catch (Exception e) {
      ReportLogger.logError(e);
    }
    return null;
  }

  public static synchronized void reset() {
  }

  public static synchronized void clear(Context context) {
    com.alipay.apmobilesecuritysdk.f.EncryptedValueStore.a(context, StringUnscrambler.unscramble("")
        .intern(), StringUnscrambler.unscramble("")
        .intern(), "");
    com.alipay.apmobilesecuritysdk.f.EncryptedValueStore.a(StringUnscrambler.unscramble("")
        .intern(), StringUnscrambler.unscramble("")
        .intern(), "");
  }

  /**
   * A null info throws before either write; the exception is logged, not rethrown.
   */
  public static synchronized void save(Context context, BasicConfig info) {
    try {
      JSONObject json = new JSONObject();
      json.put(StringUnscrambler.unscramble("")
          .intern(), info.getFirst());
      json.put(StringUnscrambler.unscramble("")
          .intern(), info.getSecond());
      json.put(StringUnscrambler.unscramble("")
          .intern(), info.getThird());
      // Both writes receive this one string.
      String data = json.toString();
      com.alipay.apmobilesecuritysdk.f.EncryptedValueStore.a(context, StringUnscrambler.unscramble("")
          .intern(), StringUnscrambler.unscramble("")
          .intern(), data);
      com.alipay.apmobilesecuritysdk.f.EncryptedValueStore.a(StringUnscrambler.unscramble("")
          .intern(), StringUnscrambler.unscramble("")
          .intern(), data);
    }
    catch (Exception e) {
      ReportLogger.logError(e);
    }
  }

  public static BasicConfig loadShared() {
    synchronized(SdkInfoStore.class) {
      String str = com.alipay.apmobilesecuritysdk.f.EncryptedValueStore.a(StringUnscrambler.unscramble("")
          .intern(), StringUnscrambler.unscramble("")
          .intern());
      if (DeviceUtils.isBlank(str)) {
        return null;
      }
      else {
        return parse(str);
      }
    }
  }

  public static synchronized BasicConfig load(Context context) {
    String res = com.alipay.apmobilesecuritysdk.f.EncryptedValueStore.a(context, StringUnscrambler.unscramble("")
        .intern(), StringUnscrambler.unscramble("")
        .intern());
    // Fall back to the file copy when the preference is empty
    if (DeviceUtils.isBlank(res)) {
      res = com.alipay.apmobilesecuritysdk.f.EncryptedValueStore.a(StringUnscrambler.unscramble("")
          .intern(), StringUnscrambler.unscramble("")
          .intern());
    }
    // parse turns a blank result from both reads into null.
    return parse(res);
  }

  public static synchronized BasicConfig loadOrNull(Context context) {
    String str = com.alipay.apmobilesecuritysdk.f.EncryptedValueStore.a(context, StringUnscrambler.unscramble("")
        .intern(), StringUnscrambler.unscramble("")
        .intern());
    // Unlike load, a blank Context copy is not backed by the Context-free copy here.
    if (DeviceUtils.isBlank(str)) {
      return null;
    }
    return parse(str);
  }
}
