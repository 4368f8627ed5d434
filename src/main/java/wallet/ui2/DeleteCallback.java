/*
 * Acts for MyPaymentMethodListActivity both as its title-bar callback and as the HTTP callback of
 * a delete request. Back finishes the activity, and the other action opens
 * AddPaymentMethodActivity. A successful delete shows a toast and requests the payment methods
 * again through an ActivityCallback, so the list follows the server. A failure shows the server's
 * message.
 */
package wallet.ui2;

import android.content.Intent;

import apkmanager.stringen.v1.StringUnscrambler;

import callbacks.ActivityCallback;

import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.pelrira.wallet.page.AddPaymentMethodActivity;
import com.pelrira.wallet.page.MyPaymentMethodListActivity;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import app.net3.NetHelper;
import request.RequestCallback;

/** My payment methods: the title bar (back; right = add one) and the result of a delete (reload the list). */
public final class DeleteCallback implements RequestCallback, HttpInterface {
    public final MyPaymentMethodListActivity activity;

    public DeleteCallback(MyPaymentMethodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onPayCenterClick() {
        activity.startActivity(new Intent(activity, AddPaymentMethodActivity.class));
    }

    @Override
    public void onComplete() {
        // The loading indicator is dismissed in onComplete, onFailure and onSuccess alike, so it
        // closes whichever of them the client calls.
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
        ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
        // Reloads the whole list instead of removing the row locally, so what is shown matches the
        // server after the deletion.
        HttpClient.myPaymentWay(new ActivityCallback(activity, 14), 10003);
    }
}
