/*
 * Reads a system property by reflectively calling a static one-String method on an unscrambled
 * class name, returning null if the call fails and otherwise the result cast to String.
 */
package com.meizu.cloud.pushsdk.support;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.pushsdk.reflect.InvokeResult;
import com.meizu.cloud.pushsdk.reflect.Reflector;

public class SystemPropertyReader {
    public static String getSystemProperty(String key) {
        InvokeResult result = Reflector.forName(StringUnscrambler.unscramble("").intern()).method(StringUnscrambler.unscramble("").intern(), new Class[]{String.class}).invokeStatic(key);
        return result.success ? (String)result.result : null;
    }
}
