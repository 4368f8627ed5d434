/*
 * Input filter whose result depends only on where the edit lands and what was typed, using two
 * strings to match and a third to put in their place.
 */
package app.click;

import android.text.InputFilter;
import android.text.Spanned;

import apkmanager.stringen.v1.StringUnscrambler;

/**
 * Replaces certain input typed at the very start of the field; everything else is accepted as is.
 */
public final class AmountInputFilter implements InputFilter {

    public final int mode;

    public AmountInputFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final CharSequence filter(CharSequence s, int start, int end, Spanned dest, int dstart, int dend) {
        String str = StringUnscrambler._se_v1("").intern();
        String regD = StringUnscrambler._se_v1("").intern();
        String regztD = StringUnscrambler._se_v1("").intern();


        // Each mode runs the same test: dend 0 means the edit ends at position 0, as when typing
        // the first character into an empty field, and a match is swapped for str.
        switch (this.mode) {
            case 0:
                String srS = s.toString();
                if (dend == 0) {
                    if (srS.equals(regztD) || srS.equals(regD)) {
                        return str;
                    }
                }
                // Returning null tells the framework to keep the typed text unchanged.
                return null;
            case 1:
                String srS2 = s.toString();
                if (dend == 0) {
                    if (srS2.equals(regztD) || srS2.equals(regD)) {
                        return str;
                    }
                }
                return null;
            default:
                String srS3 = s.toString();
                if (dend == 0) {
                    if (srS3.equals(regztD) || srS3.equals(regD)) {
                        return str;
                    }

                }


        }

        return null;
    }
}
