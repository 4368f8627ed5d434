/*
 * Receives the password entered in the pay-password dialog and submits the USDT withdrawal. It
 * closes the dialog and builds a request from the address and amount captured at construction plus
 * the password. It then shows a loading indicator and sends the request through
 * HttpClient.withdrawUsdt, whose result goes to a TypedResultCallback bound to the activity.
 */
package wallet.ui2;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback2.TypedResultCallback;
import app.net3.NetHelper;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.pelrira.wallet.page.WithdrawUSDTActivity;
import pay.password.ConfirmCallback;
import pay.password.PayPasswordDialog;

final public class WithdrawUsdtConfirmCallback implements ConfirmCallback {
    public final WithdrawUSDTActivity activity;
    public final PayPasswordDialog dialog;
    public final double amount;
    public final String address;

    public WithdrawUsdtConfirmCallback(WithdrawUSDTActivity activity, PayPasswordDialog dialog, double amount, String address) {
        this.activity = activity;
        this.dialog = dialog;
        this.amount = amount;
        this.address =address;
    }

    @Override
    public void onConfirm(String password) {
        // The dialog is dismissed first, so it is already gone when the loading indicator appears.
        dialog.dismiss();
        BaseRequestBean baseRequestBean=new BaseRequestBean();
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(),address);
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(),Double.valueOf(amount));
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(),password);
        NetHelper.showLoading(activity,"",true);
        HttpClient.withdrawUsdt(baseRequestBean,new TypedResultCallback(activity,10),1);
    }

    @Override
    public void onStateChanged(boolean hasPassword) {

    }
}
