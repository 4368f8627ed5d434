/*
 * Click handler created per row and per kind. Kind 0 only forwards a delete to the adapter's
 * listener. Any other kind updates the selection and redraws the list before forwarding the click.
 */
package wallet.ui;

import android.view.View;

import com.pelrira.wallet.adapter.PaymentMethodAdapter;
import com.pelrira.wallet.model.MyPaymentMethodBean;

/** A payment-method row: 0 its delete button, 1 the row itself (select). */
public final class PaymentMethodClickListener implements View.OnClickListener {
    public final PaymentMethodAdapter adapter;
    public final MyPaymentMethodBean bean;
    public final int kind;

    public PaymentMethodClickListener(PaymentMethodAdapter adapter, MyPaymentMethodBean bean, int kind) {
        this.adapter = adapter;
        this.bean = bean;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            if (adapter.debugLogger != null) adapter.debugLogger.onPaymentMethodDelete(bean);
            return;
        }
        // With showIconicCheck each row toggles on its own, which allows several to be selected;
        // otherwise the tapped row becomes the only selected one.
        if (adapter.showIconicCheck) {
            bean.setSelected(!bean.isSelected());
        } else {
            for (MyPaymentMethodBean item : adapter.getItems()) item.setSelected(item == bean);
        }
        // Redraws the whole list because the single-select branch can change the state of every
        // row.
        adapter.notifyDataSetChanged();
        if (adapter.debugLogger != null) adapter.debugLogger.onPaymentMethodClick(bean);
    }
}
