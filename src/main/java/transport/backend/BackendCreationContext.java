/*
 * Immutable value holding the Context, two TimeSource clocks and the backend name that
 * BackendRegistry hands to a backend factory. The constructor throws NullPointerException for any
 * null argument, checking them in field order. equals, hashCode and toString all cover the same
 * four fields, so equal instances hash alike.
 */
package transport.backend;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

public final class BackendCreationContext extends CacheConfig {
    public final Context context;
    public final v1.TimeSource uptimeClock;
    public final v1.TimeSource wallClock;
    public final String backendName;

    public BackendCreationContext(Context context, v1.TimeSource clock, v1.TimeSource clock2, String str) {
        if (context == null) {
            throw new NullPointerException(StringUnscrambler.unscramble("").intern());
        }
        this.context = context;
        if (clock == null) {
            throw new NullPointerException(StringUnscrambler.unscramble("").intern());
        }
        this.uptimeClock = clock;
        if (clock2 == null) {
            throw new NullPointerException(StringUnscrambler.unscramble("").intern());
        }
        this.wallClock = clock2;
        if (str == null) {
            throw new NullPointerException(StringUnscrambler.unscramble("").intern());
        }
        this.backendName = str;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CacheConfig)) {
            return false;
        }
        BackendCreationContext backendCreationContext = (BackendCreationContext) obj;
        return this.context.equals(backendCreationContext.context) && this.uptimeClock.equals(backendCreationContext.uptimeClock) && this.wallClock.equals(backendCreationContext.wallClock) && this.backendName.equals(backendCreationContext.backendName);
    }

    public final int hashCode() {
        // Starts from context.hashCode() ^ 1000003, then for each later field multiplies by
        // 1000003 and XORs in that field's hash, ending with backendName. Overflowing int
        // arithmetic wraps silently.
        return this.backendName.hashCode() ^ ((((((this.context.hashCode() ^ 1000003) * 1000003) ^ this.uptimeClock.hashCode()) * 1000003) ^ this.wallClock.hashCode()) * 1000003);
    }

    public final String toString() {
        // Appends each field after an unscrambled label and finishes with backendName through
        // StringUtil.wrap.
        StringBuilder sb = new StringBuilder(StringUnscrambler.unscramble("").intern());
        sb.append(this.context);
        sb.append(StringUnscrambler.unscramble("").intern());
        sb.append(this.uptimeClock);
        sb.append(StringUnscrambler.unscramble("").intern());
        sb.append(this.wallClock);
        sb.append(StringUnscrambler.unscramble("").intern());
        return StringUtil.wrap(sb, this.backendName, StringUnscrambler.unscramble("").intern());
    }
}
