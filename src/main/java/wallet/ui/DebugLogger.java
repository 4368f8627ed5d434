package wallet.ui;

import com.pelrira.wallet.model.MyPaymentMethodBean;

/** Told when a payment with a payment method starts and ends. */
public interface DebugLogger {
    void onPaymentStart(MyPaymentMethodBean bean);

    void onPaymentEnd(MyPaymentMethodBean bean);
}
