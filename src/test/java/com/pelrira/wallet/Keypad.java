package com.pelrira.wallet;

import android.app.Dialog;

import org.robolectric.shadows.ShadowDialog;

/** The pay-password dialog's keypad as the user taps it. */
public final class Keypad {
    private static final int[] DIGITS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
            R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};

    private Keypad() {
    }

    /** Taps the digits on the dialog shown last, and returns it. */
    public static Dialog type(String digits) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (char c : digits.toCharArray()) dialog.findViewById(DIGITS[c - '0']).performClick();
        return dialog;
    }
}
