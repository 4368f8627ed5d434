/*
 * Multipurpose callback implementing IM SDK callbacks, a load-more listener, password, selection
 * and dialog listeners, and an HTTP response interface. Each method casts target to the one screen
 * it serves, and kind picks the branch where a method serves several screens. The no-argument
 * constructor instead wraps a CountDownLatch with a count of one. onCanceled, onFailure(Exception)
 * and the default branch of onSuccess(Object) count it down, so a thread awaiting it resumes on
 * success, failure or cancellation. IM results on the profile and settings screens are logged and
 * toasted, and profile successes are copied into the shared UserInfo.
 */
package app.callback2;

import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import callbacks.ActivityCallback;
import app.command.StringUtil;
import app.dialog.ServerUrlDialog2;
import app.dispatch2.OnCanceledListener;
import app.dispatch2.OnCanceledListener2;
import app.dispatch2.OnFailureListener;
import app.ui.pay.PayTypeDialog;
import app.ui.pay.SettingItemClickListener;
import pay.password.ConfirmCallback;
import server.select.SelectionCallback;
import server.select.TaggedLog;

import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpInterface;
import com.pelrira.wallet.page.BillActivity;
import com.pelrira.wallet.page.RechargeActivity;
import com.pelrira.wallet.page.SetPayPasswordActivity;
import com.pelrira.wallet.page.WithdrawUSDTActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean.UserInfo;
import app.im.client.main.profile.SelfDetailActivity;
import app.im.client.main.profile.SelfDetailMinamalistActivity;
import app.im.client.main.profile.SettingActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.NewEditSignatureActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.ProfileFragment;

public final class TypedResultCallback implements V2TIMCallback, V2TIMValueCallback, OnFailureListener, OnCanceledListener2, OnCanceledListener, SelectionCallback, OnLoadMoreListener, SettingItemClickListener, ConfirmCallback, HttpInterface {

    public final int kind;
    public final Object target;

    public TypedResultCallback() {
        // Kind 5 matches no named case in onError or onSuccess(Object), so errors toast through
        // the default branch and value results count the latch down.
        this.kind = 5;
        this.target = new CountDownLatch(1);
    }

    /**
     * Activities, fragments and dialogs all implement View.OnCreateContextMenuListener, so this
     * parameter type admits every screen the methods later cast target to.
     */
    public TypedResultCallback(View.OnCreateContextMenuListener listener, int kind) {
        this.kind = kind;
        this.target = listener;
    }

    /**
     * Reloads the server URL list of the dialog held in target.
     */
    @Override
    public void onResult() {
        ((ServerUrlDialog2) target).loadServerUrls();
    }

    @Override
    public void onConfirm(String password) {
        // Marks the pay password as fully entered and refreshes the activity's buttons;
        // onStateChanged does the same with a flag that may also be false.
        SetPayPasswordActivity activity = (SetPayPasswordActivity) this.target;
        activity.passwordComplete = true;
        activity.refreshButtons();
    }

    @Override
    public void onItemClick() {
        RechargeActivity activity = (RechargeActivity) this.target;
        // Opens the payment-type picker on the recharge screen, binding a selection handler to
        // both the activity and the dialog before showing it.
        PayTypeDialog dialog = new PayTypeDialog(activity);
        dialog.setUp(new com.google.firebase.messaging.PayTypeSelectionHandler(activity, dialog, 12));
        dialog.show();
    }

    @Override
    public void onStateChanged(boolean complete) {
        SetPayPasswordActivity activity = (SetPayPasswordActivity) this.target;
        activity.passwordComplete = complete;
        activity.refreshButtons();
    }

    /**
     * Releases the waiting thread on cancellation; this works only for instances built with the
     * no-argument constructor.
     */
    @Override
    public void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String msg) {
        int kind = this.kind;
        // The toast prefix, separator and log prefix are fetched once and shared by the branches
        // below.
        String toastPrefix = StringUnscrambler.unscramble("").intern();
        String separator = StringUnscrambler.unscramble("").intern();
        String logPrefix = StringUnscrambler.unscramble("").intern();
        String logMessage;
        switch(kind) {
            case 0:
                // Kinds 0 to 2 share one pattern: log the code with its converted IM error text,
                // then toast the prefix, code, separator and that text. Reassigning kind here does
                // not change the branch already chosen.
                kind = SelfDetailActivity.DEFAULT_CODE;
                logMessage = StringUtil.prefixCode(code, logPrefix, separator).append(ErrorMessageConverter.convertIMError(code, msg)).toString();
                TaggedLog.e(StringUnscrambler.unscramble("").intern(), logMessage);
                ToastUtil.toastShortMessage((new StringBuilder(toastPrefix)).append(code).append(separator).append(ErrorMessageConverter.convertIMError(code, msg)).toString());
                break;
            case 1:
                kind = SelfDetailMinamalistActivity.DEFAULT_CODE;
                logMessage = StringUtil.prefixCode(code, logPrefix, separator).append(ErrorMessageConverter.convertIMError(code, msg)).toString();
                TaggedLog.e(StringUnscrambler.unscramble("").intern(), logMessage);
                ToastUtil.toastShortMessage((new StringBuilder(toastPrefix)).append(code).append(separator).append(ErrorMessageConverter.convertIMError(code, msg)).toString());
                break;
            case 2:
                kind = SettingActivity.DEFAULT_VALUE;
                logMessage = StringUtil.prefixCode(code, logPrefix, separator).append(ErrorMessageConverter.convertIMError(code, msg)).toString();
                TaggedLog.e(StringUnscrambler.unscramble("").intern(), logMessage);
                ToastUtil.toastShortMessage((new StringBuilder(toastPrefix)).append(code).append(separator).append(ErrorMessageConverter.convertIMError(code, msg)).toString());
                SettingActivity settingActivity = (SettingActivity) this.target;
                // After the error, the settings screen re-requests the logged-in user's info; the
                // single user ID is wrapped in a list because getUsersInfo takes a list.
                ArrayList userIds = StringUtil.toList(V2TIMManager.getInstance().getLoginUser());
                V2TIMManager.getInstance().getUsersInfo(userIds, new ActivityCallback(settingActivity, 7));
                break;
            case 3:
                // Kind 3 toasts only the converted error text, without the code, while other kinds
                // toast the raw message after a prefix.
                ToastUtil.toastShortMessage((new StringBuilder(StringUnscrambler.unscramble("").intern())).append(ErrorMessageConverter.convertIMError(code, msg)).toString());
                break;
            default:
                ToastUtil.toastShortMessage((new StringBuilder(StringUnscrambler.unscramble("").intern())).append(msg).toString());
        }

    }

    @Override
    public void onFailure(int code, String msg) {
        // HTTP failures show the server message, whatever the kind.
        ToastUtil.toastShortMessage(msg);
    }

    /**
     * An exception counts the latch down just as success and cancellation do, so a waiting thread
     * is released on the error path too.
     */
    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        BillActivity activity = (BillActivity) this.target;
        // Advances to the next page before loading; the bill callback then appends rather than
        // replaces, because pageNum is no longer 1.
        ++activity.pageNum;
        activity.loadBillList();
    }

    @Override
    public void onSuccess() {
        int kind = this.kind;
        // One log message shared by the logging branches below.
        String message = StringUnscrambler.unscramble("").intern();
        Object target = this.target;
        switch(kind) {
            case 0:
                kind = SelfDetailActivity.DEFAULT_CODE;
                TaggedLog.i(StringUnscrambler.unscramble("").intern(), message);
                SelfDetailActivity selfDetail = (SelfDetailActivity) target;
                // The avatar is copied to the shared UserInfo only when an avatar URL is set, so
                // an empty URL keeps the cached avatar; the nickname is copied every time, even
                // when empty.
                if (!TextUtils.isEmpty(selfDetail.avatarUrl)) {
                    UserInfo.getInstance().setAvatar(selfDetail.avatarUrl);
                }

                UserInfo.getInstance().setName(selfDetail.nickName);
                break;
            case 1:
                kind = SelfDetailMinamalistActivity.DEFAULT_CODE;
                TaggedLog.i(StringUnscrambler.unscramble("").intern(), message);
                SelfDetailMinamalistActivity minimalistDetail = (SelfDetailMinamalistActivity) target;
                if (!TextUtils.isEmpty(minimalistDetail.avatarUrl)) {
                    UserInfo.getInstance().setAvatar(minimalistDetail.avatarUrl);
                }

                UserInfo.getInstance().setName(minimalistDetail.nickName);
                break;
            case 2:
                kind = SettingActivity.DEFAULT_VALUE;
                TaggedLog.i(StringUnscrambler.unscramble("").intern(), message);
                break;
            default:
                // The default kind toasts a fixed message and closes the signature editor.
                ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                NewEditSignatureActivity signatureActivity = (NewEditSignatureActivity) target;
                signatureActivity.finish();
        }

    }

    @Override
    public void onSuccess(int code, BaseResponseData response) {
        // On a successful withdrawal the server's message is shown and the withdraw screen closes.
        ToastUtil.toastShortMessage(response.getMsg());
        ((WithdrawUSDTActivity) this.target).finish();
    }

    @Override
    public void onSuccess(Object result) {
        int kind = this.kind;
        Object target = this.target;
        switch(kind) {
            case 4:
                List users = (List) result;
                // Kind 4 passes the first user to the profile fragment when the list has entries,
                // and every other kind counts the latch down.
                if (users != null && !users.isEmpty()) {
                    V2TIMUserFullInfo info = (V2TIMUserFullInfo) users.get(0);
                    ProfileFragment.updateUserInfo((ProfileFragment) target, info);
                }
                break;
            default:
                ((CountDownLatch) target).countDown();
        }

    }
}
