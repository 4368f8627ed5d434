/*
 * Serves SetPayPasswordActivity as both a request callback and an HttpInterface. A failure shows
 * the server's message as a toast. A success shows a fixed toast, sets submitting on the activity
 * and starts a CodeCountDownTimer with this callback and 7. A back click finishes the activity,
 * while pay center clicks and completion do nothing.
 */
package wallet.ui2;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpInterface;
import com.pelrira.wallet.page.SetPayPasswordActivity;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import request.RequestCallback;

import app.login3.CodeCountDownTimer;

public final class SetPayPasswordResultCallback implements RequestCallback, HttpInterface {
    public final SetPayPasswordActivity activity;

    public SetPayPasswordResultCallback(SetPayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayCenterClick() {
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onFailure(int errcode, String errmsg) {
        // errmsg is shown as given, and errcode is not used.
        ToastUtil.toastShortMessage(errmsg);
    }

    @Override
    public void onSuccess(int errcode, BaseResponseData result) {
        ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
        activity.submitting = true;
        new CodeCountDownTimer(this, 7).start();
    }
}
