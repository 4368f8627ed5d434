/*
 * Implements several callback interfaces in one class, with the int kind choosing what each
 * callback does and target holding the object it acts on. The caller must pair each kind with a
 * target of the type that branch casts to, or the cast fails at call time. Kinds 10 to 13 drive
 * HTTP results for report, dialog, payment-photo and bill screens, and any other kind falls
 * through to the payment-method list or settings branches. Kinds 1 and 4 to 7 handle IM results
 * for sound playback and profile updates. Kind 8 turns target into a pool of reusable keys served
 * by obtainTask.
 */
package callbacks;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import app.arraypool.ArrayKey;
import app.crash.TaskRunner;
import app.dialog.ConfirmDialog;
import app.lifecycle.LifecycleHook;
import app.listener.ClickListener;
import app.login3.CallbackHandler;
import app.net3.NetHelper;
import app.notify.NotificationHandler;
import app.provider.LazyProvider;
import app.quicklogin.PushMessagingFactory;
import request.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.auth.AuthActivity;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpInterface;
import com.pelrira.wallet.adapter.BillAdapter;
import com.pelrira.wallet.model.BillBean;
import com.pelrira.wallet.model.MyPaymentMethodBean;
import com.pelrira.wallet.page.AddPaymentMethodActivity;
import com.pelrira.wallet.page.Bill2Activity;
import com.pelrira.wallet.page.MyPaymentMethodListActivity;
import com.pelrira.wallet.page.MyWalletActivity2;
import com.pelrira.wallet.page.PayCenterActivity;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean.UserInfo;
import im.chat.client.main.login.StyleSelectActivity;
import chat.client.im.demo.main.MainActivity;
import app.im.client.main.profile.ProfileLayout;
import app.im.client.main.profile.ProfileMinamalistLayout;
import app.im.client.main.profile.SelfDetailActivity;
import app.im.client.main.profile.SelfDetailMinamalistActivity;
import app.im.client.main.profile.SettingActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.NewSelfDetailActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.ReportChatActivity;

import java.lang.ref.Reference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * ActivityCallback
 *
 * Shared callback whose behaviour is selected by {@code kind};
 * {@code target} holds the object it acts on.
 */

public final class ActivityCallback implements V2TIMValueCallback, LifecycleHook, CallbackHandler, V2TIMCallback, HttpInterface, RequestCallback {
public final int kind;
public final Object target;

    // Key pool variant: recycles up to 20 keys.
    public ActivityCallback() {
        kind = 8;
        // Every other method that casts target would fail on this deque, so this instance is only
        // meant for obtainTask.
        target = new ArrayDeque<>(20);
    }

    public ActivityCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

private void noOpWarning(int id, String text) {
}

    @Override
            public void onPayCenterClick() {
        // Only valid when target is a MyWalletActivity2; it is used both as the Context and as the
        // activity that starts the pay center screen.
        MyWalletActivity2 activity = (MyWalletActivity2) this.target;
        activity.startActivity(new Intent((Context) activity, PayCenterActivity.class));
    }

private void noOpRejected(int id, String text) {
}

private void noOpFailure(int id, String text) {
}

private void noOpError(int id, String text) {
}

    @Override
    public void onStyleSelected(Integer style) {
        // The style is applied to the profile layout first. Then the selection screen is closed,
        // but only if its static reference is set and has not been cleared.
        ProfileLayout.applyStyle((ProfileLayout) target, (int) style);
        Reference activityRef = StyleSelectActivity.activityRef;
        if (!(activityRef == null || activityRef.get() == null)) {
            ((StyleSelectActivity) StyleSelectActivity.activityRef.get()).finish();
        }
    }

    public void showAuthInfo(PushMessagingFactory authInfo) {
        AuthActivity authActivity = (AuthActivity) this.target;
        String str = StringUnscrambler.unscramble("").intern();
        // Nothing is shown unless the activity's field a is set.
        if (authActivity.a != null) {
            try {
                // If JSON serialisation throws, the exception is swallowed and no task is posted.
                String string = authInfo.toJsonString();
                // The JSON text is placed between two fixed strings and passed, with code 18, to a
                // TaskRunner that runs on the UI thread.
                authActivity.runOnUiThread(new TaskRunner(authActivity, new StringBuilder(str).append(string).append(StringUnscrambler.unscramble("").intern()).toString(), 18));
            } catch (JSONException unused) {
            }
        }
    }

    @Override
    public void onBackClick() {
        ((MyWalletActivity2) this.target).finish();
    }

private void noOpFinish() {
}

private void noOpCancel() {
}

private void noOpStart() {
}

private void noOpComplete() {
}

private void noOpSuccess() {
}

    public ArrayKey obtainTask( int maxSize, Class cls) {
        // Reuses a pooled key when one is available and creates a new key tied to this pool
        // otherwise. Size and class are then overwritten on both paths, so a recycled key carries
        // no stale values.
        ArrayDeque arrayDeque = (ArrayDeque) this.target;
        ArrayKey arrayKey = (ArrayKey) arrayDeque.poll();
        if (arrayKey == null) {
            arrayKey = new ArrayKey(this);
        }
        arrayKey.size = maxSize;
        arrayKey.arrayClass = cls;
        return arrayKey;
    }

    @Override
    public Object get() {
        // The context is fetched from the provider each time, so every call builds a new
        // ClickListener.
        Context context = (Context) ((LazyProvider) this.target).get();
        return new ClickListener(context, StringUnscrambler.unscramble("").intern(), Integer.valueOf(ClickListener.VERSION).intValue());
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError( int errorCode, String errorDesc) {
        switch (kind) {
            case 1:
                // For kind 1 an error still plays the notification sound, the same outcome as a
                // successful opt-check in onSuccess(Object).
                MainActivity.playSound((MainActivity) ((NotificationHandler) this.target).context2);
                return;
            case 4:
            case 5:
            case 6:
            case 7:
                // Errors for the profile kinds are ignored silently.
                return;
            default:
                // Every kind not listed above shows a toast with the converted IM error after a
                // fixed prefix.
                String convertIMError = ErrorMessageConverter.convertIMError(errorCode, errorDesc);
                StringBuilder append = new StringBuilder(StringUnscrambler.unscramble("").intern()).append(convertIMError);
                ToastUtil.toastShortMessage(append.toString());
                return;
        }
    }

    @Override
    public void onFailure( int code, String msg) {
        switch (kind) {
            case 10:
                StringBuilder sb = new StringBuilder(StringUnscrambler.unscramble("").intern());
                sb.append(msg);
                ToastUtil.toastShortMessage(sb.toString());
                return;
            case 11:
                ToastUtil.toastShortMessage(msg);
                return;
            case 12:
                ToastUtil.toastShortMessage(msg);
                return;
            case 13:
                Bill2Activity bill2Activity = (Bill2Activity) this.target;
                // Both the refresh and load-more indicators are stopped with a failure flag, so
                // whichever gesture started the request is ended.
                bill2Activity.binding.refreshLayout.finishRefresh(false);
                bill2Activity.binding.refreshLayout.finishLoadMore(false);
                return;
            default:
                // The loading dialog is dismissed before the toast, so a failed request does not
                // leave the spinner showing.
                NetHelper.dismissLoading();
                ToastUtil.toastShortMessage(msg);
                return;
        }
    }

    @Override
    public void onSuccess() {
        // On success the cached user info takes the avatar URL held by the detail screen.
        UserInfo.getInstance().setAvatar(((NewSelfDetailActivity) this.target).faceUrl);
    }

    @Override
    public void onSuccess(int code, BaseResponseData response) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 10:
                ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                ((ReportChatActivity) obj).finish();
                return;
            case 11:
                ToastUtil.toastShortMessage(response.getMsg());
                ((ConfirmDialog) obj).dismiss();
                return;
            case 12:
                AddPaymentMethodActivity addPaymentMethodActivity = (AddPaymentMethodActivity) obj;
                // The uploaded photo URL is stored on the activity and then shown in the photo
                // view from that stored value.
                addPaymentMethodActivity.extraText = response.getUrl();
                GlideEngine.loadImage(addPaymentMethodActivity.binding.ivPhoto, addPaymentMethodActivity.extraText);
                int unused = AddPaymentMethodActivity.DEFAULT_TYPE_INDEX;
                StringBuilder sb = new StringBuilder(StringUnscrambler.unscramble("").intern());
                sb.append(addPaymentMethodActivity.extraText);
                Log.e(StringUnscrambler.unscramble("").intern(), sb.toString());
                return;
            case 13:
                Bill2Activity bill2Activity = (Bill2Activity) obj;
                // The rows are written out as JSON and read back as a typed BillBean list.
                List parseArray = JSON.parseArray(JSON.toJSONString(response.getRows()), BillBean.class);
                if (parseArray != null) {
                    // A refresh on page 1 replaces the list, while later pages append. For
                    // example, page 1 with 10 old items clears them before adding the new rows,
                    // and page 2 simply adds its rows after the existing ones.
                    if (bill2Activity.pageNumber == 1 && !bill2Activity.billAdapter.getItems().isEmpty()) {
                        BillAdapter billAdapter = bill2Activity.billAdapter;
                        billAdapter.getItems().clear();
                        billAdapter.notifyDataSetChanged();
                    }
                    bill2Activity.billAdapter.addAll(parseArray);
                }
                // The indicators are stopped with a 100 ms delay whether or not rows were parsed.
                bill2Activity.binding.refreshLayout.finishRefresh(100);
                bill2Activity.binding.refreshLayout.finishLoadMore(100);
                return;
            default:
                MyPaymentMethodListActivity myPaymentMethodListActivity = (MyPaymentMethodListActivity) obj;
                NetHelper.dismissLoading();
                List parseArray2 = JSON.parseArray(JSON.toJSONString(response.getData()), MyPaymentMethodBean.class);
                // A null or empty result submits a new empty list, so old entries are cleared
                // instead of left on screen.
                if (parseArray2 == null || parseArray2.isEmpty()) {
                    myPaymentMethodListActivity.adapter.submitList(new ArrayList());
                } else {
                    myPaymentMethodListActivity.adapter.submitList(parseArray2);
                }
                return;
        }
    }

    @Override
    public void onSuccess(Object data) {
        switch (this.kind) {
            case 1:
                List list = (List) data;
                // The sound plays only when the first receive option is not 2. A null or empty
                // list plays nothing.
                if (list != null && !list.isEmpty() && ((V2TIMReceiveMessageOptInfo) list.get(0)).getC2CReceiveMessageOpt() != 2) {
                    MainActivity.playSound((MainActivity) ((NotificationHandler) this.target).context2);
                    return;
                }
                return;
            case 4:
                // Kinds 4 to 6 take the first user info in the list, so an empty list throws here.
                ProfileMinamalistLayout.updateSelfInfo((ProfileMinamalistLayout) this.target, (V2TIMUserFullInfo) ((List) data).get(0));
                return;
            case 5:
                SelfDetailActivity.updateSelfInfo((SelfDetailActivity) this.target, (V2TIMUserFullInfo) ((List) data).get(0));
                return;
            case 6:
                SelfDetailMinamalistActivity.updateSelfInfo((SelfDetailMinamalistActivity) this.target, (V2TIMUserFullInfo) ((List) data).get(0));
                return;
            default:
                List list2 = (List) data;
                SettingActivity settingActivity = (SettingActivity) this.target;
                V2TIMUserFullInfo v2TIMUserFullInfo = (V2TIMUserFullInfo) list2.get(0);
                // The deny-any text is set first, then replaced by the allowType branch below.
                settingActivity.navItem.setContent(settingActivity.getResources().getString(R.string.allow_type_deny_any));
                int allowType = v2TIMUserFullInfo.getAllowType();
                // pendingMode does not mirror allowType: allowType 0 gives mode 0, 2 gives mode 1
                // and 1 gives mode 2. Any other value leaves the label empty and pendingMode
                // unchanged.
                if (allowType == 0) {
                    settingActivity.navItem.setContent(settingActivity.getResources().getString(R.string.allow_type_allow_any));
                    settingActivity.pendingMode = 0;
                } else if (allowType == 2) {
                    settingActivity.navItem.setContent(settingActivity.getResources().getString(R.string.allow_type_need_confirm));
                    settingActivity.pendingMode = 1;
                } else if (allowType == 1) {
                    settingActivity.navItem.setContent(settingActivity.getResources().getString(R.string.allow_type_deny_any));
                    settingActivity.pendingMode = 2;
                } else {
                    settingActivity.navItem.setContent("");
                }
                // The switch reflects a stored flag, which reads as true when nothing has been
                // saved.
                settingActivity.switchItemFour.setChecked(((Boolean) Hawk.get(StringUnscrambler.unscramble("").intern(), true)).booleanValue());
                return;
        }
    }
}
