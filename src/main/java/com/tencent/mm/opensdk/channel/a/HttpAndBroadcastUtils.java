/*
 * Helpers for an inter-app channel: typed parsing of string values, Bundle reads, sending a signed
 * broadcast, downloading a URL into memory, and building the signature those broadcasts carry. The
 * broadcast method packs the request's extras, this app's package name, the app id, the timestamp
 * and a fixed number into an Intent. It then adds the digest computed from that same app id,
 * number and package name. The parsing, Bundle and download methods report failure by logging and
 * returning null rather than throwing.
 */
package com.tencent.mm.opensdk.channel.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;
import app.util.PayUtils;

import com.tencent.mm.opensdk.utils.Log;
import com.tencent.mm.opensdk.utils.EmptyStringChecker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

public class HttpAndBroadcastUtils
{
  // Converts the string to the type selected by the type code; null on failure or unknown code.
  public static Object a(int type, String value)
  {
    String tag = StringUnscrambler._se_v1("").intern();
    try
    {
      switch (type)
      {
      case 1: 
        // The numeric parses throw NumberFormatException on bad or null text, for example type 1
        // with "12a", and the catch turns that into null.
        return Integer.valueOf(value);
      case 2: 
        return Long.valueOf(value);
      case 3: 
        return value;
      case 4: 
        // Boolean.valueOf never throws: only "true" in any letter case gives true, so "yes" gives
        // false.
        return Boolean.valueOf(value);
      case 5: 
        return Float.valueOf(value);
      case 6: 
        return Double.valueOf(value);
      default: 
        // Unknown codes are logged and fall through to the null return.
        Log.e(tag, StringUnscrambler._se_v1("").intern());
        break;
      }
    }
    catch (Exception e)
    {
      PayUtils.logWechatException(e, new StringBuilder(StringUnscrambler._se_v1("").intern()), tag);
    }
    return null;
  }
  
  public static String a(Bundle bundle, String key)
  {
    if (bundle == null) {
      return null;
    }
    try
    {
      // Any exception from getString is logged and yields null.
      return bundle.getString(key);
    }
    catch (Exception e)
    {
      PayUtils.logWechatException(e, new StringBuilder(StringUnscrambler._se_v1("").intern()),
          StringUnscrambler._se_v1("").intern());
    }
    return null;
  }
  
  public static boolean a(Context context, a_3 request)
  {
    String tag = StringUnscrambler._se_v1("").intern();
    // A missing context or request, or an empty action, stops the method before any Intent is
    // built.
    if ((context == null) || (request == null))
    {
      Log.e(tag, "");
      return false;
    }
    if (EmptyStringChecker.b(request.action))
    {
      Log.e(tag, "");
      return false;
    }
    String permission;
    // With a target package, the broadcast requires a permission built from that package's name.
    // Without one, permission stays null and sendBroadcast applies no permission check.
    if (!EmptyStringChecker.b(request.targetPackage)) {
      permission = StringUtil.concat(new StringBuilder(), request.targetPackage, StringUnscrambler._se_v1("").intern());
    } else {
      permission = null;
    }
    Intent intent = new Intent(request.action);
    Bundle extras = request.extras;
    if (extras != null) {
      intent.putExtras(extras);
    }
    String packageName = context.getPackageName();
    // The same constant is passed into the digest below, so change both together.
    intent.putExtra(StringUnscrambler._se_v1("").intern(), 637992960);
    intent.putExtra(StringUnscrambler._se_v1("").intern(), packageName);
    String appId = request.appId;
    intent.putExtra(StringUnscrambler._se_v1("").intern(), appId);
    long timestamp = request.timestamp;
    intent.putExtra(StringUnscrambler._se_v1("").intern(), timestamp);
    // The signature is built from the request's app id, this number and the package name; nothing
    // in the extras goes into it.
    byte[] signature = a(request.appId, 637992960, packageName);
    intent.putExtra(StringUnscrambler._se_v1("").intern(), signature);
    context.sendBroadcast(intent, permission);
    Log.d(tag, "" + intent + "" + permission);
    return true;
  }
  
  public static byte[] a(String url, int timeout)
  {
    String errorPrefix = StringUnscrambler._se_v1("").intern();
    String tag = StringUnscrambler._se_v1("").intern();
    // A null or empty URL returns null without opening a connection.
    if ((url == null) || (url.length() == 0))
    {
      Log.e(tag, StringUnscrambler._se_v1("").intern());
      return null;
    }
    HttpURLConnection connection = null;
    InputStream input = null;
    ByteArrayOutputStream output = null;
    try
    {
      connection = (HttpURLConnection)new URL(url).openConnection();
      if (connection == null)
      {
        Log.e(tag, StringUnscrambler._se_v1("").intern());
        return null;
      }
      connection.setRequestMethod(StringUnscrambler._se_v1("").intern());
      // The one timeout applies separately to connecting and to reading, in milliseconds.
      connection.setConnectTimeout(timeout);
      connection.setReadTimeout(timeout);
      // getResponseCode performs the request; any code of 300 or more, redirects included, is
      // treated as failure.
      if (connection.getResponseCode() >= 300)
      {
        Log.e(tag, StringUnscrambler._se_v1("").intern());
        return null;
      }
      input = connection.getInputStream();
      output = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      // Copies the body in 1 KB chunks until read returns -1 at the end of the stream.
      for (;;)
      {
        int read = input.read(buffer);
        if (read == -1) {
          break;
        }
        output.write(buffer, 0, read);
      }
      byte[] result = output.toByteArray();
      Log.d(tag, StringUnscrambler._se_v1("").intern());
      return result;
    }
    catch (MalformedURLException e)
    {
      Log.e(tag, errorPrefix + e.getMessage());
      return null;
    }
    catch (IOException e)
    {
      Log.e(tag, errorPrefix + e.getMessage());
      return null;
    }
    catch (Exception e)
    {
      Log.e(tag, errorPrefix + e.getMessage());
      return null;
    }
    finally
    {
      // This finally block runs on success and after every early return or caught error. Each
      // close is guarded, so one failure does not skip the rest.
      if (connection != null) {
        try
        {
          connection.disconnect();
        }
        catch (Throwable ignored) {}
      }
      if (input != null) {
        try
        {
          input.close();
        }
        catch (Throwable ignored) {}
      }
      if (output != null) {
        try
        {
          output.close();
        }
        catch (Throwable ignored) {}
      }
    }
  }
  
  // Hex-encoded digest over characters 1..8 of the concatenated request values.
  public static byte[] a(String appId, int version, String packageName)
  {
    StringBuffer buffer = new StringBuffer();
    if (appId != null) {
      buffer.append(appId);
    }
    // Example: app id "abc" gives "abc637992960...", and characters 1 to 8 are "bc637992". With
    // the 637992960 passed by the broadcast method, the nine digits alone make the string long
    // enough for substring(1, 9).
    byte[] bytes = buffer.append(version).append(packageName)
        .append(StringUnscrambler._se_v1("").intern()).toString()
        .substring(1, 9).getBytes();
    char[] hexDigits = "0123456789abcdef".toCharArray();
    String hex = null;
    try
    {
      MessageDigest digest = MessageDigest.getInstance(StringUnscrambler._se_v1("").intern());
      digest.update(bytes);
      byte[] hash = digest.digest();
      char[] chars = new char[hash.length * 2];
      int pos = 0;
      int i = 0;
      while (i < hash.length)
      {
        byte b = hash[i];
        // Each byte becomes two lowercase hex characters, high nibble first. The & 0xF after >>> 4
        // drops the sign extension, so byte -91 (0xA5) yields 'a' then '5'.
        chars[pos++] = hexDigits[(b >>> 4 & 0xF)];
        chars[pos++] = hexDigits[(b & 0xF)];
        i += 1;
      }
      hex = new String(chars);
    }
    catch (Exception e) {}
    return hex.getBytes();
  }
  
  /**
   * Request fields read by the broadcast method: action is required, targetPackage is optional,
   * and extras are copied when present.
   */
  public static class a_3
  {
    public String targetPackage;
    public String action;
    public String appId;
    public long timestamp;
    public Bundle extras;
  }
}
