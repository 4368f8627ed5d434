package wallet.ui;

import com.pelrira.wallet.model.MyPaymentMethodBean;

/** The payment-method list's item listener: a row picked, a row's delete pressed. */
public interface DebugLogger {
    void onPaymentMethodClick(MyPaymentMethodBean bean);

    void onPaymentMethodDelete(MyPaymentMethodBean bean);
}
