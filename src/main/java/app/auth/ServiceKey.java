/*
 * Identifies one bindable service by name, package name, bind flags and whether to ask a content
 * provider for the intent. The supervisor's map and handler messages use it as key, so equals and
 * hashCode cover the same fields. createIntent returns the Intent supplied by the provider when
 * bindExplicit is set and the provider returns one. Otherwise it falls back to an Intent whose
 * action is the name, limited to packageName.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.Arrays;

public final class ServiceKey {
    public static final Uri AUTHORITY_URI = new Uri.Builder()
            .scheme(StringUnscrambler._se_v1("").intern())
            .authority(StringUnscrambler._se_v1("").intern()).build();
    public final int flags;
    public final String name;
    public final String packageName;
    public final boolean bindExplicit;

    public ServiceKey(String str, boolean bindExplicit) {
        // An empty or null name is rejected here, so createIntent never sees a null name for a key
        // built by this constructor.
        Preconditions.checkNotEmpty(str);
        this.name = str;
        String servicePackage = StringUnscrambler._se_v1("").intern();
        Preconditions.checkNotEmpty(servicePackage);
        this.packageName = servicePackage;
        // Every key built here gets the same flags, so matching name, package name and
        // bindExplicit already make two keys equal.
        this.flags = 4225;
        this.bindExplicit = bindExplicit;
    }

    public final Intent createIntent(Context context) {
        String tag = StringUnscrambler._se_v1("").intern();
        Intent component = null;
        String str = this.name;
        if (str != null) {
            if (this.bindExplicit) {
                // Ask the content provider for the concrete intent to bind to.
                Bundle bundle = new Bundle();
                bundle.putString(StringUnscrambler._se_v1("").intern(), str);
                Bundle call;
                try {
                    // The key's name goes to the provider in a Bundle; an
                    // IllegalArgumentException, which ContentResolver.call raises for an unknown
                    // URI, is logged and treated like an empty reply.
                    call = context.getContentResolver().call(AUTHORITY_URI, StringUnscrambler._se_v1("").intern(), null, bundle);
                } catch (IllegalArgumentException e) {
                    Log.w(tag, StringUnscrambler._se_v1("").intern().concat(e.toString()));
                    call = null;
                }
                if (call != null) {
                    component = (Intent) call.getParcelable(StringUnscrambler._se_v1("").intern());
                }
                // Neither a missing reply nor a missing Intent is an error: both fall through to
                // the implicit intent below.
                if (component == null) {
                    Log.w(tag, StringUnscrambler._se_v1("").intern().concat(String.valueOf(str)));
                }
            }
            if (component != null) {
                return component;
            }
            // setPackage limits the implicit intent to services in packageName.
            return new Intent(str).setPackage(this.packageName);
        }
        return new Intent().setComponent(null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServiceKey)) {
            return false;
        }
        ServiceKey serviceKey = (ServiceKey) obj;
        // Two keys are equal only when name, package name, flags and bindExplicit all match.
        if (Preconditions.areEqual(this.name, serviceKey.name) && Preconditions.areEqual(this.packageName, serviceKey.packageName) && Preconditions.areEqual(null, null) && this.flags == serviceKey.flags && this.bindExplicit == serviceKey.bindExplicit) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields that equals compares, keeping HashMap lookups consistent with
        // equality.
        return Arrays.hashCode(new Object[]{this.name, this.packageName, null, Integer.valueOf(this.flags), Boolean.valueOf(this.bindExplicit)});
    }

    @Override
    public final String toString() {
        String str = this.name;
        if (str != null) {
            return str;
        }
        Preconditions.checkNotNull(null);
        throw null;
    }
}
