/*
 * Receives the password from the sell screen's payment-password dialog and submits the sell order.
 * onConfirm closes the dialog and packs the amount, minimum, maximum, payment method ids and
 * password into one request under fixed keys. It then shows a cancelable loading indicator and
 * calls addCnySaleOrder with an ActionCallback of code 9 on the activity and a final argument of
 * 1.
 */
package wallet.ui.handlers;

import apkmanager.stringen.v1.StringUnscrambler;

import app.chat.ActionCallback;
import app.net3.NetHelper;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.pelrira.wallet.page.transaction.SaleCnyActivity;

import java.util.ArrayList;

import pay.password.ConfirmCallback;
import pay.password.PayPasswordDialog;

public final class SaleOrderConfirmCallback implements ConfirmCallback {
    public final SaleCnyActivity activity;
    public final PayPasswordDialog dialog;
    /**
     * Selected payment method ids from the caller. The whole list goes into the request as one
     * value.
     */
    public final ArrayList methodIds;
    public final double amount;
    public final double minAmount;
    public final double maxAmount;
    
    public SaleOrderConfirmCallback(SaleCnyActivity activity, PayPasswordDialog dialog,
            double amount, double minAmount, double maxAmount, ArrayList methodIds) {
        this.activity = activity;
        this.dialog = dialog;
        this.amount = amount;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.methodIds = methodIds;
    }
    
    @Override
    public final void onConfirm(String password) {
        // The dialog is closed before the request is built, so it is gone by the time loading
        // shows.
        this.dialog.dismiss();
        
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // Each double is boxed into a Double to fit the request's parameter form.
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(),
                //出售数量
                Double.valueOf(this.amount));
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(),
                //最小限制
                Double.valueOf(this.minAmount));
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(),
                //最大限制
                Double.valueOf(this.maxAmount));
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(),
                //支付方式
                this.methodIds);
        // The entered password travels in the same request as the order values.
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(),
                password);
        
        SaleCnyActivity saleCnyActivity = this.activity;
        // Loading is shown with an empty message and the cancelable flag set.
        NetHelper.showLoading(saleCnyActivity, "", true);
        
        HttpClient.addCnySaleOrder(baseRequestBean,
                new ActionCallback(saleCnyActivity, 9),
                1);
    }
    
    @Override
    public final void onStateChanged(boolean loading) {
    }
}
