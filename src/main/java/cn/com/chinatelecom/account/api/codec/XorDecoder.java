/*
 * Recovers a String from a byte array by XORing each byte with every key byte and decoding with
 * the platform default charset. Any exception is printed and yields "".
 */
package cn.com.chinatelecom.account.api.codec;

import apkmanager.stringen.v1.StringUnscrambler;

import java.nio.charset.Charset;

public class XorDecoder {
    private static final Charset charset = Charset.forName(StringUnscrambler.unscramble("").intern());
    private static final String EMPTY = "";
    private static byte[] key = {};

    // XORs every byte with each key byte in turn
    public static String decode(byte[] encrypted) {
        try {
            int len = encrypted.length;
            byte[] result = new byte[len];
            for (int ri = 0; ri < len; ri++) {
                result[ri] = encrypted[ri];
                // Repeated XOR with each key byte equals XOR with their combined value, so key
                // order does not matter and decoding twice restores the input.
                for (byte b : key) {
                    result[ri] = (byte) (b ^ result[ri]);
                }
            }
            return new String(result);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}
