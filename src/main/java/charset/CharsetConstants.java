/*
 * Looks up several charsets by name once, when the class initialises, and keeps one of them in the
 * shared charset constant. An unsupported name makes Charset.forName throw, which fails class
 * initialisation.
 */
package charset;

import apkmanager.stringen.v1.StringUnscrambler;

import java.nio.charset.Charset;

public abstract class CharsetConstants {
    static {    
        Charset.forName(StringUnscrambler._se_v1("").intern());

        Charset.forName(StringUnscrambler._se_v1("").intern());      

        Charset.forName(StringUnscrambler._se_v1("").intern());

        Charset.forName(StringUnscrambler._se_v1("").intern());      

        Charset.forName(StringUnscrambler._se_v1("").intern());
    }    
    
    public static final Charset charset = Charset.forName(StringUnscrambler._se_v1("").intern());
}
