/*
 * Click handler that copies a payment method's account number to the system clipboard and confirms
 * it with a long toast. It acts only for the ACCOUNT_NUMBER payment type with a non-empty number,
 * and does nothing for other types or for empty numbers.
 */
package wallet.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.pelrira.wallet.adapter.PaymentMethodAdapter;
import com.pelrira.wallet.model.MyPaymentMethodBean;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import walletmodel.PaymentType;

/**
 * 複製按鈕
 */
public final class AccountNoCopyListener implements View.OnClickListener {
    public final PaymentMethodAdapter adapter;
    /**
     * Fixed at construction, so each listener is bound to one row's type and bean.
     */
    public final PaymentType paymentType;
    public final MyPaymentMethodBean bean;


    public AccountNoCopyListener(PaymentMethodAdapter adapter, PaymentType paymentType, MyPaymentMethodBean myPaymentMethodBean) {
        this.adapter = adapter;
        this.paymentType = paymentType;
        this.bean = myPaymentMethodBean;
    }

    @Override
    public void onClick(View view) {
        if (paymentType == PaymentType.ACCOUNT_NUMBER) {
            if (!TextUtils.isEmpty(bean.getAccountNo())) {
                ClipboardManager clipboardManager = (ClipboardManager) adapter.getContext().getSystemService(StringUnscrambler.unscramble(""  ).intern());
                ClipData clipData = ClipData.newPlainText(StringUnscrambler.unscramble(""  ).intern(), bean.getAccountNo());
                // setPrimaryClip replaces whatever the clipboard held before.
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.toastLongMessage(StringUnscrambler.unscramble(""  ).intern());
            }
        }
    }

}
