/*
 * Builds a shared seven-element string table once, when the class loads, from interned
 * StringUnscrambler.unscramble results, and keeps two fixed parameter names in the nested
 * AesParams class.
 */
package com.cmic.gen.sdk;

import apkmanager.stringen.v1.StringUnscrambler;

public class CryptoConstants {
    /**
     * The static initializer below fills this with exactly seven interned strings, so indexes 0
     * through 6 are valid.
     */
    public static String[] strings;

    static {
        String[] cryptoConstants = new String[7];
        // Elements 5 and 6 are computed first but placed by index later, so call order does not
        // change the array layout.
        String sixth = StringUnscrambler.unscramble("").intern();
        String seventh = StringUnscrambler.unscramble("").intern();
        cryptoConstants[0] = StringUnscrambler.unscramble("").intern();
        cryptoConstants[1] = StringUnscrambler.unscramble("").intern();
        cryptoConstants[2] = StringUnscrambler.unscramble("").intern();
        cryptoConstants[3] = StringUnscrambler.unscramble("").intern();
        cryptoConstants[4] = StringUnscrambler.unscramble("").intern();
        cryptoConstants[5] = sixth;
        cryptoConstants[6] = seventh;
        strings = cryptoConstants;
    }

    public static final class AesParams {
        public static String aesKey = "aes_key";
        public static String aesIv = "aes_iv";
    }
}
