package com.google.firebase.messaging;

import app.ui.pay.PayTypeDialog;

import com.pelrira.wallet.page.RechargeActivity;

import pay.password.PayPasswordDialog;
import walletmodel.PayTypeInfo;

/** The pay type picked in PayTypeDialog: 3 goes to the pay-password dialog, 12 to the recharge screen; 10 is the
 * library-version component factory (library name, version extractor). */
public final class PayTypeSelectionHandler {
    public final Object target;
    public final Object dialog;
    public final int kind;

    public PayTypeSelectionHandler(Object target, Object dialog, int kind) {
        this.target = target;
        this.dialog = dialog;
        this.kind = kind;
    }

    public void onPayTypeSelected(PayTypeInfo info) {
        ((PayTypeDialog) dialog).dismiss();
        if (info == null) return;
        switch (kind) {
            case 3: {
                PayPasswordDialog payDialog = (PayPasswordDialog) target;
                payDialog.payType = info;
                payDialog.payTypeItem.setRightText(info.name);
                break;
            }
            default: {
                RechargeActivity activity = (RechargeActivity) target;
                activity.payType = info;
                activity.binding.payTypeItem.setRightText(info.name);
            }
        }
    }
}
