/*
 * Holds a zero int constant; loading the class also builds a URI from unscrambled strings, adding
 * two path segments to a base.
 */
package app.auth;

import android.net.Uri;

import apkmanager.stringen.v1.StringUnscrambler;

public abstract class UriConstants {
	public static final int defaultValue;

    static {
        defaultValue = 0;
        Uri.parse(StringUnscrambler.unscramble("").intern()).buildUpon().appendPath(StringUnscrambler.unscramble("").intern()).appendPath(StringUnscrambler.unscramble("").intern()).build();
    }
	}
