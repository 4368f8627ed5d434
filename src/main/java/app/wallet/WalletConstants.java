/*
 * Holds two fixed 12-entry label lists and a shared balanceInfo, with the lists built once in the
 * static initializer. Both come from Arrays.asList, so they are fixed-size: set works, but add or
 * remove throws UnsupportedOperationException. Every entry is an interned string from
 * StringUnscrambler except index 0 of altLabels.
 */
package app.wallet;

import apkmanager.stringen.v1.StringUnscrambler;

import com.pelrira.wallet.model.BalanceInfo2Bean;

import java.util.Arrays;
import java.util.List;

public abstract class WalletConstants {
    public static final List labels;
    public static final List altLabels;
    /**
     * balanceInfo is static and not final, so every reader shares one value that any code can
     * replace; nothing here assigns it, so it starts null.
     */
    public static BalanceInfo2Bean balanceInfo;

    static {
        // The last two entries are decoded before the others
        String label10 = StringUnscrambler.unscramble("").intern();
        String label11 = StringUnscrambler.unscramble("").intern();
        labels = Arrays.asList(new String[]{
            StringUnscrambler.unscramble("").intern(),
            StringUnscrambler.unscramble("").intern(),
            StringUnscrambler.unscramble("").intern(),
            StringUnscrambler.unscramble("").intern(),
            StringUnscrambler.unscramble("").intern(),
            StringUnscrambler.unscramble("").intern(),
            StringUnscrambler.unscramble("").intern(),
            StringUnscrambler.unscramble("").intern(),
            StringUnscrambler.unscramble("").intern(),
            StringUnscrambler.unscramble("").intern(),
            label10,
            label11});
        // Index 0 of altLabels comes from this literal and not from StringUnscrambler; indexes 10
        // and 11 are decoded first, in the same way as for labels.
        String first = "";
        String altLabel10 = StringUnscrambler.unscramble("").intern();
        String altLabel11 = StringUnscrambler.unscramble("").intern();
        altLabels = Arrays.asList(new String[]{first, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("")
        .intern(), altLabel10, altLabel11});
    }
}
