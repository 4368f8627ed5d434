/*
 * Holds one Charset, looked up once when the class loads.
 */
package app.util;

import apkmanager.stringen.v1.StringUnscrambler;

import java.nio.charset.Charset;

public final class Charsets {
    public static final Charset charset;

    static {
        // This lookup's result is discarded. An unknown name would still throw here and fail class
        // initialization.
        Charset.forName(StringUnscrambler._se_v1("").intern());
        charset = Charset.forName(StringUnscrambler._se_v1("").intern());
    }
}
