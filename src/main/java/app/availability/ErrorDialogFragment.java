/*
 * A platform DialogFragment that displays a dialog prepared elsewhere. showDialogFragment fills
 * dialog and cancelListener before calling show, and this class forwards a cancel to that
 * listener. When dialog is null, onCreateDialog falls back to alertDialog, or else to a new empty
 * AlertDialog.
 */
package app.availability;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.auth.Preconditions;

/**
 * A platform dialog fragment that shows a prepared error dialog.
 */
public class ErrorDialogFragment extends DialogFragment {

    /**
     * Optional; cancellation is passed on to it only when set.
     */
    @Nullable
    public DialogInterface.OnCancelListener cancelListener;
    @Nullable
    public Dialog dialog;

    /**
     * No-arg constructor, which the framework uses when it recreates the fragment.
     */
    public ErrorDialogFragment() {
    }

    public ErrorDialogFragment(int i) {
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialogInterface);
        }
    }

    /**
     * dialog is null when the fields were never set, for example after the framework recreates the
     * fragment. setShowsDialog(false) then keeps the fallback dialog from being displayed.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            setShowsDialog(false);
            if (alertDialog == null) {
                Activity activity = getActivity();
                // Creating the fallback needs an attached activity; checkNotNull fails otherwise.
                Preconditions.checkNotNull(activity);
                alertDialog = new AlertDialog.Builder(activity).create();
            }
            dialog = alertDialog;
        }
        return dialog;
    }

    /**
     * Fallback dialog, created on first use in onCreateDialog when dialog is null and then reused.
     */
    public AlertDialog alertDialog;
}
