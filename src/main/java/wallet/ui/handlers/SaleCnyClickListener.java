/*
 * Click handler for the sell screen. Mode 0 validates the amount and the two limits, collects the
 * ids of the selected payment methods, and opens a payment-password dialog. A
 * SaleOrderConfirmCallback in that dialog carries the values on to the order request. Any other
 * mode builds an edit dialog by hand: it inflates the layout, binds the dialog's views, routes its
 * buttons to a ClickDispatcher and pre-fills the current account name.
 */
package wallet.ui.handlers;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.chat.ActionCallback;
import app.click.ClickDispatcher;
import app.notify2.AppHelper;
import app.ui.pay.EditDialog;

import com.pelrira.wallet.R;
import com.pelrira.wallet.model.MyPaymentMethodBean;
import com.pelrira.wallet.page.transaction.SaleCnyActivity;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.ArrayList;

import pay.password.PayPasswordDialog;

public final class SaleCnyClickListener implements View.OnClickListener {
    public final SaleCnyActivity activity;
    public final int mode;
    
    public SaleCnyClickListener(SaleCnyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                SaleCnyActivity activity = this.activity;
                double amount = AppHelper.parseDoubleOrZero(activity.binding.etAmount.getText().toString());
                double minLimit = AppHelper.parseDoubleOrZero(activity.binding.etMinCount.getText().toString());
                double maxLimit = AppHelper.parseDoubleOrZero(activity.binding.etMaxCount.getText().toString());
                // Checks run in order and stop at the first failure: amount, then limits, then
                // payment methods. For example, amount 100 with min 50 and max 20 passes the first
                // check and fails on min > max.
                if (amount <= 0.0d) {
                    ToastUtil.toastShortMessage("请输入出售数量");
                    return;
                } else if (minLimit <= 0.0d || maxLimit <= 0.0d || minLimit > maxLimit) {
                    ToastUtil.toastShortMessage("请输入正确的限额");
                    return;
                } else {
                    // Ids are boxed Integers kept in the list's order. Unselected methods are
                    // skipped.
                    ArrayList methodIds = new ArrayList();
                    for (int i = 0; i < activity.paymentMethods.size(); i++) {
                        if (activity.paymentMethods.get(i).isSelected()) {
                            methodIds.add(Integer.valueOf(activity.paymentMethods.get(i).getId()));
                        }
                    }
                    // With no method selected the dialog never opens.
                    if (methodIds.isEmpty()) {
                        ToastUtil.toastShortMessage("请选择支付方式");
                        return;
                    } else {
                        PayPasswordDialog payPasswordDialog = new PayPasswordDialog(activity);
                        // The prompt wraps the amount in two fixed texts. The amount is a double,
                        // so 100 prints as 100.0.
                        payPasswordDialog.show(StringUnscrambler.unscramble("").intern() + amount + StringUnscrambler.unscramble("").intern(),
                                false, new SaleOrderConfirmCallback(activity, payPasswordDialog, amount, minLimit,
                                        maxLimit, methodIds));
                        payPasswordDialog.show();
                        return;
                    }
                }
            }
            // Every path in case 0 returns, so it never falls through into this branch.
            default:
                SaleCnyActivity saleActivity = this.activity;
                EditDialog editDialog = new EditDialog(saleActivity);
                String currentText = saleActivity.binding.tvAccountName.getText().toString();
                // The ActionCallback with code 8 is set as the dialog's listener before any view
                // is bound.
                editDialog.listener = new ActionCallback(this, 8);
                View dialogView =
                        ((LayoutInflater) saleActivity.getSystemService(StringUnscrambler.unscramble("").intern())).inflate(R.layout.dialog_edit_layout,
                                null, false);
                editDialog.titleView = (TextView) dialogView.findViewById(R.id.title);
                editDialog.deleteView = (TextView) dialogView.findViewById(R.id.tvDelete);
                editDialog.cancelButton = (TextView) dialogView.findViewById(R.id.btn_cancel);
                editDialog.submitButton = (TextView) dialogView.findViewById(R.id.btn_submit);
                editDialog.editText = (EditText) dialogView.findViewById(R.id.edit_content);
                TextView submitView = editDialog.submitButton;
                // Submit, cancel and delete each get a separate ClickDispatcher instance, all
                // built from the same dialog and code 17.
                ClickDispatcher submitListener = new ClickDispatcher(editDialog, 17);
                submitView.setOnClickListener(submitListener);
                TextView cancelView = editDialog.cancelButton;
                ClickDispatcher cancelListener = new ClickDispatcher(editDialog, 17);
                cancelView.setOnClickListener(cancelListener);
                TextView deleteView = editDialog.deleteView;
                ClickDispatcher deleteListener = new ClickDispatcher(editDialog, 17);
                deleteView.setOnClickListener(deleteListener);
                editDialog.titleView.setText(TextUtils.isEmpty(StringUnscrambler.unscramble("").intern()) ? StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern());
                // An empty account name leaves the edit field blank.
                if (!TextUtils.isEmpty(currentText)) {
                    editDialog.editText.setText(currentText);
                }
                // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the content fills the
                // width and wraps its height.
                editDialog.addContentView(dialogView, new ViewGroup.LayoutParams(-1, -2));
                editDialog.show();
                return;
        }
    }
}
