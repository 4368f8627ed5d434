/*
 * HTTP callback for SaleCnyActivity whose behaviour depends on kind, and every outcome first
 * dismisses the loading indicator. Kind 0 replaces the activity's payment-method list with the
 * response rows and hands the adapter a copy. Any other kind treats success as a saved change and
 * starts a fresh request for trade-account info through a CallbackDispatcher.
 */
package wallet.ui.handlers;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.pelrira.wallet.model.MyPaymentMethodBean;
import com.pelrira.wallet.page.transaction.SaleCnyActivity;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.callback.CallbackDispatcher;
import app.net3.NetHelper;

/** Sale screen: 0 my payment methods arrive (selectable), 1 the account name change is saved (reload it). */
public final class TradeAccountCallback implements HttpInterface {
    public final SaleCnyActivity activity;
    public final int kind;

    public TradeAccountCallback(SaleCnyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onComplete() {
        NetHelper.dismissLoading();
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        NetHelper.dismissLoading();
        ToastUtil.toastShortMessage(msg);
    }

    @Override
    public void onSuccess(int requestCode, BaseResponseData data) {
        NetHelper.dismissLoading();
        if (kind == 0) {
            // Converts data.getData() to JSON text and parses it back, which turns the generic
            // payload into MyPaymentMethodBean objects.
            List<MyPaymentMethodBean> rows = JSON.parseArray(JSON.toJSONString(data.getData()), MyPaymentMethodBean.class);
            activity.paymentMethods.clear();
            // A null parse result leaves the list empty instead of throwing.
            if (rows != null) activity.paymentMethods.addAll(rows);
            // Submits a new list, so the adapter does not share the activity's own list object.
            activity.paymentAdapter.submitList(new ArrayList<>(activity.paymentMethods));
        } else {
            // Reloads the account info from the server after a save instead of changing local
            // state.
            HttpClient.getTradeAccountInfo(new CallbackDispatcher(activity, 5), 1);
        }
    }
}
