/*
 * Each method calls a no-argument static method on a class found by reflection, with both names
 * unscrambled at runtime, and returns the InvokeResult so callers can check success before reading
 * the Boolean.
 */
package com.meizu.cloud.pushsdk.support;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.pushsdk.reflect.InvokeResult;
import com.meizu.cloud.pushsdk.reflect.Reflector;

public class PushCapabilityProbe {
    public static InvokeResult<Boolean> hasPushCapability() {
        return Reflector.forName(StringUnscrambler.unscramble("").intern()).method(StringUnscrambler.unscramble("").intern(), new Class[0]).invokeStatic();
    }

    public static InvokeResult<Boolean> hasPushSupport() {
        return Reflector.forName(StringUnscrambler.unscramble("").intern()).method(StringUnscrambler.unscramble("").intern(), new Class[0]).invokeStatic();
    }
}
