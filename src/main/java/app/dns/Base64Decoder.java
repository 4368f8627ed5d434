/*
 * Decodes standard Base64 text into bytes. It uses a 256-entry table, built once at class load,
 * that maps each byte to its 6-bit value, to -1 when the byte is outside the alphabet and to -2
 * for '='. decode reads the string as ISO-8859-1, sizes the output from its length and padding,
 * and packs each four symbols into three bytes. It throws IllegalArgumentException on a stray
 * byte, misplaced padding, a lone trailing symbol or data after the padding.
 */
package app.dns;

import apkmanager.stringen.v1.StringUnscrambler;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Base64Decoder {
    /**
     * Same layout as decodeTable but built from the URL alphabet; decode never reads it.
     */
    public static final int[] urlDecodeTable = new int[256];
    public static final int[] decodeTable;
    public static final Base64Decoder instance;

    static {
        Arrays.fill(urlDecodeTable, -1);
        for (int i = 0; i < 64; i++) {
            urlDecodeTable[Base64Tables.urlAlphabet[i]] = i;
        }
        // 61 is the ASCII code of '='; marking it -2 lets decode tell padding apart from a byte
        // outside the alphabet.
        urlDecodeTable[61] = -2;
        int[] decodeTable2 = new int[256];
        decodeTable = decodeTable2;
        Arrays.fill(decodeTable2, -1);
        for (int i2 = 0; i2 < 64; i2++) {
            decodeTable2[Base64Tables.alphabet[i2]] = i2;
        }
        decodeTable[61] = -2;
        instance = new Base64Decoder();
    }

    public static byte[] decode(String in) {
        byte[] src = in.getBytes(StandardCharsets.ISO_8859_1);

        int pad = 0;
        if (src.length == 0) {
            return new byte[0];
        }

        if (src.length < 2) {
            // A single byte can never yield an output byte, so it is rejected before padding is
            // examined.
            throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern());
        }

        // a second '=' only counts when the last byte is '=' as well
        if (src[src.length - 1] == '=') {
            pad++;
            if (src[src.length - 2] == '=') {
                pad++;
            }
        }

        // Unpadded input is sized as if padded: "QQ" has length 2, so pad = 2 and len = (2+3)/4*3
        // - 2 = 1, the same as for "QQ==".
        if (pad == 0 && (src.length & 0x3) != 0)
            pad = 4 - (src.length & 3);

        int len = (src.length + 3) / 4 * 3 - pad;
        byte[] dst = new byte[len];
        int dp = 0;
        int bits = 0;
        // shiftTo steps through 18, 12, 6 and 0 as symbols arrive; after the fourth symbol it
        // drops below zero and the 24 collected bits are flushed as three bytes.
        int shiftTo = 18;
        int i;
        for (i = 0; i < src.length; ) {
            int mark = i;
            i = i + 1;
            // Masking with 255 turns the signed byte into a table index from 0 to 255.
            int b = src[mark] & 255;

            int v = decodeTable[b];
            if (v < 0) {
                if (v == -2) {
                    // padding ends the input; it is only valid after two or three symbols of a unit
                    if (shiftTo == 6 && (i == src.length || src[i++] != '=') || shiftTo == 18)
                        throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern());
                    // Anything left after the padding is handled by the check that follows the
                    // loop.
                    break;
                } else
                    throw new IllegalArgumentException(new StringBuilder(StringUnscrambler._se_v1("").intern())
                            .append(Integer.toString(src[mark], 16)).toString());
            }
            bits |= v << shiftTo;
            shiftTo -= 6;
            if (shiftTo < 0) {
                dst[dp++] = (byte) (bits >> 16);
                dst[dp++] = (byte) (bits >> 8);
                dst[dp++] = (byte) bits;
                shiftTo = 18;
                bits = 0;
            }
        }

        // Two leftover symbols (shiftTo 6) hold 12 bits and give one byte, and three (shiftTo 0)
        // hold 18 bits and give two. One symbol (shiftTo 12) holds less than a byte and is
        // rejected.
        if (shiftTo == 6) {
            dst[dp++] = (byte) (bits >> 16);
        } else if (shiftTo == 0) {
            dst[dp++] = (byte) (bits >> 16);
            dst[dp++] = (byte) (bits >> 8);
        } else if (shiftTo == 12) {
            throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern());
        }
        // Reached only after a break on padding when bytes remain past the '=' signs; the message
        // ends with the stop index.
        if (i < src.length)
            throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern() + i);
        // Shrinks the buffer when fewer bytes were written than the length estimated from size and
        // padding.
        if (dp != len)
            dst = Arrays.copyOf(dst, dp);
        return dst;
    }

}
