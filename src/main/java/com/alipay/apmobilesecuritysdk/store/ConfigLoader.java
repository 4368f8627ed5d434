/*
 * Loads a stored JSON string, trying the Context-based EncryptedValueStore read first and the
 * Context-free one second, and copies five fields into a new f_2 through its setters; missing
 * input or bad data gives null.
 */
package com.alipay.apmobilesecuritysdk.store;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import app.profile.DeviceUtils;

import com.alipay.apmobilesecuritysdk.log.ReportLogger;

import org.json.JSONObject;

public final class ConfigLoader {
  public static f_2 readConfig(Context context) {
    // No lookup is attempted without a Context.
    if (context == null) {
      return null;
    }
    String str = com.alipay.apmobilesecuritysdk.f.EncryptedValueStore.a(context, StringUnscrambler.unscramble("")
        .intern(), StringUnscrambler.unscramble("")
        .intern());
    // Fall back to the file copy when the preference is empty
    if (DeviceUtils.isBlank(str)) {
      str = com.alipay.apmobilesecuritysdk.f.EncryptedValueStore.a(StringUnscrambler.unscramble("")
          .intern(), StringUnscrambler.unscramble("")
          .intern());
    }
    if (DeviceUtils.isBlank(str)) {
      return null;
    }
    try {
      JSONObject json = new JSONObject(str);
      f_2 config;
      config = new f_2();
      // getString throws on an absent key, so a record lacking any of the five fields is rejected
      // whole by the catch below.
      config.setFirst(json.getString(StringUnscrambler.unscramble("")
          .intern()));
      config.setSecond(json.getString(StringUnscrambler.unscramble("")
          .intern()));
      config.setThird(json.getString(StringUnscrambler.unscramble("")
          .intern()));
      config.setFourth(json.getString(StringUnscrambler.unscramble("")
          .intern()));
      config.setFifth(json.getString(StringUnscrambler.unscramble("")
          .intern()));
      return config;
    }
    catch (Exception e) {
      // The error is logged and null is returned instead of propagating.
      ReportLogger.logError(e);
    }
    return null;
  }
}
