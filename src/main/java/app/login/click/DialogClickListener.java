/*
 * Handles dialog button clicks for several owners, with kind choosing how target is cast and what
 * runs. Kind 0 accepts the privacy dialog built by ActionClickListener, and kind 1 does the same
 * for a PrivacyAgreeHandler owner. Kind 2 calls ProtocolAgreeHandler.onAgree, and any other kind
 * closes a DownloadDialog. The button index argument is ignored in every branch.
 */
package app.login.click;

import android.content.DialogInterface;

import com.netease.nis.quicklogin.ui.CmccLoginActivity;

import app.dialog.DownloadDialog;
import protocol.ProtocolAgreeHandler;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                // target is the ActionClickListener that built the dialog; its host is the
                // CmccLoginActivity, whose N is set checked first.
                ActionClickListener actionClickListener = (ActionClickListener) this.target;
                ((CmccLoginActivity) actionClickListener.host).N.setChecked(true);
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                // When S reports getPrivacyDialogAuto as true, L is clicked right after agreement,
                // with no second tap from the user.
                if (((CmccLoginActivity) actionClickListener.host).S.getPrivacyDialogAuto()) {
                    ((CmccLoginActivity) actionClickListener.host).L.performClick();
                    return;
                }
                return;
            case 1:
                PrivacyAgreeHandler privacyAgreeHandler = (PrivacyAgreeHandler) this.target;
                // Mirrors kind 0 through the owner's b, l and g.
                privacyAgreeHandler.owner.b.setChecked(true);
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                if (privacyAgreeHandler.owner.l.getPrivacyDialogAuto()) {
                    privacyAgreeHandler.owner.g.performClick();
                    return;
                }
                return;
            case 2:
                ((ProtocolAgreeHandler) this.target).onAgree();
                return;
            default:
                // Closes both the dialog that was clicked and the DownloadDialog held as target.
                dialogInterface.dismiss();
                ((DownloadDialog) this.target).dismiss();
                return;
        }
    }
}
