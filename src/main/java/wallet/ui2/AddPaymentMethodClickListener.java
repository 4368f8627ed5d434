/*
 * Handles two clicks on the add-payment-method screen. Code 0 starts an activity for result from
 * an Intent built from action, category and MIME type strings, using request code 1. Any other
 * code builds a BaseRequestBean from the form. Bank accounts need a valid card number and bank
 * name; other payment types need a valid nickname, a valid account and a non-empty extraText. Only
 * when these checks pass does it open a pay password dialog, handing the bean to a MultiCallback
 * with code 12.
 */
package wallet.ui2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.pelrira.wallet.page.AddPaymentMethodActivity;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import app.arraypool.MultiCallback;

import pay.password.PayPasswordDialog;

import walletmodel.PaymentType;

public final class AddPaymentMethodClickListener implements View.OnClickListener {

    public final int action;
    public final AddPaymentMethodActivity activity;

    public AddPaymentMethodClickListener(AddPaymentMethodActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AddPaymentMethodActivity activity = this.activity;
        switch (action) {
            case 0: {
                Intent intent = new Intent(StringUnscrambler.unscramble("").intern());
                intent.addCategory(StringUnscrambler.unscramble("").intern());
                String[] mimeTypes = new String[1];
                // The single MIME type is set on the intent and also stored in an array that is
                // passed as an extra under another key.
                intent.setType(mimeTypes[0] = StringUnscrambler.unscramble("").intern());
                intent.putExtra(StringUnscrambler.unscramble("").intern(), mimeTypes);
                activity.startActivityForResult(intent, 1);
                return;
            }
            default: {
                BaseRequestBean bean = new BaseRequestBean();
                // The payment type's type value is added before the branch, so both kinds of
                // request carry it.
                bean.addParams(StringUnscrambler.unscramble("").intern(), activity.paymentType.type);
                // A shared key, so the bank card number and the other types' account are sent
                // under the same parameter name.
                String accountKey = StringUnscrambler.unscramble("").intern();
                if (activity.paymentType == PaymentType.BANK) {
                    // Because || short-circuits, the bank name is not validated when the card
                    // number fails.
                    if (!activity.binding.fivCardNumber.validate() || !activity.binding.fivBankName.validate()) {
                        return;
                    }
                    bean.addParams(accountKey, activity.binding.fivCardNumber.getInput());
                    bean.addParams(StringUnscrambler.unscramble("").intern(), activity.binding.fivBankName.getInput());
                    bean.addParams(StringUnscrambler.unscramble("").intern(), activity.binding.fivBankNameSub.getInput());
                } else {
                    if (!activity.binding.fivNickName.validate() || !activity.binding.fivAccount.validate()) {
                        return;
                    }

                    // the uploaded pay code is required for these types
                    if (TextUtils.isEmpty(activity.extraText)) {
                        ToastUtil.toastLongMessage(StringUnscrambler.unscramble("").intern());
                        return;
                    }
                    bean.addParams(StringUnscrambler.unscramble("").intern(), activity.binding.fivNickName.getInput());
                    bean.addParams(accountKey, activity.binding.fivAccount.getInput());
                    bean.addParams(StringUnscrambler.unscramble("").intern(), activity.extraText);
                }

                PayPasswordDialog dialog = new PayPasswordDialog(activity);
                // false is passed here, where the recharge dialogs in ActivityClickListener pass
                // true.
                dialog.show(StringUnscrambler.unscramble("").intern(), false, new MultiCallback(activity, dialog, bean, 12));
                dialog.show();
                return;
            }
        }
    }
}
