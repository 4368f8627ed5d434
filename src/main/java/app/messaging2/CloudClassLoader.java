/*
 * A class loader that returns the zzd class for one fixed class name, logging at debug level when
 * it does. Every other name goes to the standard ClassLoader lookup.
 */
package app.messaging2;

import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import com.google.android.gms.cloudmessaging.zzd;

public final class CloudClassLoader extends ClassLoader {
    public CloudClassLoader() {
    }

    @Override
    public final Class loadClass(String str, boolean resolve) throws ClassNotFoundException {
        // The name is compared exactly, so only this one name is redirected; any other spelling
        // falls through to the parent lookup.
        if (StringUnscrambler.unscramble("").intern().equals(str)) {
            if (Log.isLoggable(StringUnscrambler.unscramble("").intern(), 3)) {
                Log.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            }
            return zzd.class;
        }
        return super.loadClass(str, resolve);
    }
}
