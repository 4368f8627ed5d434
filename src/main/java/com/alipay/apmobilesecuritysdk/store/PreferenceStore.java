/*
 * Stores string values encrypted with CipherUtils in one private SharedPreferences file, each
 * under the caller's key with a fixed prefix added; writeEncrypted and readEncrypted must build
 * that prefix identically to reach the same entry.
 */
package com.alipay.apmobilesecuritysdk.store;

import android.content.Context;
import android.content.SharedPreferences;

import apkmanager.stringen.v1.StringUnscrambler;

import app.profile.DeviceUtils;

import app.crypto.CipherUtils;

public final class PreferenceStore {
  public static synchronized String readEncrypted(Context context, String key) {
    String str = StringUnscrambler.unscramble("")
        .intern();
    key = new StringBuilder(StringUnscrambler.unscramble("")
        .intern()).append(key)
        .toString();
    // Mode 0 is Context.MODE_PRIVATE; a missing entry comes back as the empty default.
    key = context.getSharedPreferences(str, 0).getString(key, "");
    if (DeviceUtils.isBlank(key)) {
      return "";
    }
    String res = CipherUtils.decrypt(CipherUtils.getKey(), key);
    // A value that decrypts to blank is treated like a missing one, so the caller gets an empty
    // string.
    if (DeviceUtils.isBlank(res)) {
      return "";
    }
    return res;
  }

  public static synchronized void reset() {
  }

  /**
   * Clears every entry in the preference file, not just prefixed keys, and commits synchronously.
   */
  public static synchronized void clear(Context context) {
    SharedPreferences.Editor editor = context.getSharedPreferences(StringUnscrambler.unscramble("")
        .intern(), 0)
        .edit();
    if (editor != null) {
      editor.clear();
      editor.commit();
    }
  }

  public static synchronized void writeEncrypted(Context context, String key, String value) {
    try {
      SharedPreferences.Editor editor = context.getSharedPreferences(StringUnscrambler.unscramble("")
          .intern(), 0)
          .edit();
      if (editor != null) {
        editor.putString(new StringBuilder(StringUnscrambler.unscramble("")
            .intern()).append(key)
            .toString(), CipherUtils.encrypt(CipherUtils.getKey(), value));
        editor.commit();
      }
    }
    catch (Throwable e) {
      // Write failures are ignored
    }
  }
}
