/*
 * Static helpers: hex encoding and decoding, quiet closing, logging, and decimal-exact rounding
 * and multiplication of money amounts.
 */
package app.log;

import android.util.Log;

import java.io.Closeable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/** Hex, closing, logging and the wallet's amount helpers. */
public final class AppUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private AppUtils() {
    }

    /**
     * An odd trailing character is dropped, so "0a1" gives one byte, 0x0a. Non-hex pairs throw
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        int n = hex.length() / 2;
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static String bytesToHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // A byte is sign-extended when shifted, so the mask is needed: (byte) 0xAB is -85, >>
            // 4 gives -6, and & 0xF gives 10, which is 'a'.
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    public static void logThrowable(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void log(String tag, String first, String second) {
        Log.i(tag, first + second);
    }

    /** An amount with at most two decimals, rounded half up, without trailing zeros. */
    public static String formatDouble(double value) {
        // Double.toString keeps the short decimal form, so 2.675 rounds to 2.68, while new
        // BigDecimal(2.675) would give 2.67. Trailing zeros are stripped, so 3.0 becomes "3".
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /** The exact product of two amounts (decimal arithmetic, no binary rounding). */
    public static Double multiply2(double a, double b) {
        // Example: 0.1 times 0.2 gives 0.02, whereas plain double multiplication gives
        // 0.020000000000000004.
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }
}
