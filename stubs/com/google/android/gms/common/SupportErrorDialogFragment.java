// Stand-in for Google Play services' SupportErrorDialogFragment: an androidx DialogFragment that shows a given
// AlertDialog (field m) and forwards cancel to a listener (field n).
package com.google.android.gms.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class SupportErrorDialogFragment extends DialogFragment {
    public Dialog m;
    public DialogInterface.OnCancelListener n;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (m == null) {
            setShowsDialog(false);
            return super.onCreateDialog(savedInstanceState);
        }
        return m;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (n != null) {
            n.onCancel(dialog);
        }
    }
}
