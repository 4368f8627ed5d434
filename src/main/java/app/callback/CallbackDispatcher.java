/*
 * Routes many unrelated callbacks (HTTP results, pull-to-refresh, captcha entry, value pickers, IM
 * SDK results and a lazy package-name lookup) through one class whose behaviour is set by the
 * integer kind fixed at construction. Each callback casts the untyped target field to the
 * activity, layout or helper it expects for that kind, so a kind must always be paired with a
 * target of the matching type or a ClassCastException follows. Where a method tests only some
 * kinds, every other kind takes its final else branch, except onError(int, String), which does
 * nothing for them.
 */
package app.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringUnscrambler;

import app.captcha.CaptchaCallback;
import app.callback2.SignatureType;
import app.command.StringUtil;
import app.diagnostics.CryptoServerUtils;
import app.lifecycle.LifecycleHook;
import app.log.AppUtils;
import app.login.ui.ServerIdReturnCallback;
import app.login3.ThemeReturnCallback;
import app.notify.NotificationHandler;
import app.profile.DeviceUtils;
import app.provider.LazyProvider;
import app.serverid.listener.ServerIdSelectCallback;
import app.net3.NetHelper;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.pelrira.wallet.model.CnSaleOrderDetailBean;
import com.pelrira.wallet.model.MyPaymentMethodBean;
import com.pelrira.wallet.model.TradeAccountInfoBean;
import com.pelrira.wallet.model.TransactionOrderBean;
import com.pelrira.wallet.page.red.SendRedPackageActivity;
import com.pelrira.wallet.page.transaction.CnSaleOrderDetailActivity;
import com.pelrira.wallet.page.transaction.MyTransactionOrderListActivity;
import com.pelrira.wallet.page.transaction.SaleCnyActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ta.utdid2.device.UTDevice;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuigroup.util.TUIGroupLog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean.UserSettingInfo;
import im.chat.client.main.login.ForgetPasswordActivity;
import im.chat.client.main.login.LoginByCodeActivity;
import im.chat.client.main.login.RegisterActivity;
import im.chat.client.main.login.ThemeSelectActivity;
import app.im.client.ui.login.newui.NewForgetPasswordActivity;
import app.im.client.ui.login.newui.PrivacySettingActivity;
import chat.client.im.demo.main.MainActivity;
import app.im.client.main.profile.ProfileLayout;
import app.im.client.main.profile.ProfileMinamalistLayout;

import nativeload.NativeLibLoader;

public final class CallbackDispatcher implements HttpInterface, OnRefreshListener, ServerIdSelectCallback, CaptchaCallback, ServerIdReturnCallback, V2TIMValueCallback, LifecycleHook, ThemeReturnCallback, SignatureType {
    public static CallbackDispatcher cachedInstance;
    /**
     * Created lazily by getInstance with kind 2 and no target.
     */
    public static CallbackDispatcher defaultInstance;
    // Selects which callback behaviour this instance performs
    public final int kind;
    /**
     * The object each callback acts on; its required type depends on kind, and it stays null when
     * built with the kind-only constructor.
     */
    public Object target;

    /**
     * Kind 0 instance whose target is a new NativeLibLoader marked enabled but not yet loaded and
     * without a handle.
     */
    public CallbackDispatcher() {
        this.kind = 0;
        NativeLibLoader loader = new NativeLibLoader();
        loader.enabled = true;
        loader.loaded = false;
        loader.handle = null;
        // No reference to the Initializer is kept, so it is built only for whatever its
        // constructor does.
        new Initializer();
        target = loader;
    }

    /**
     * Leaves target null, so any callback that dereferences target fails for such an instance.
     */
    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 7 instance whose target is a SharedPreferences file opened with mode 0 (MODE_PRIVATE).
     */
    public CallbackDispatcher(Context context) {
        this.kind = 7;
        SharedPreferences preferences = context.getSharedPreferences(StringUnscrambler.unscramble("").intern(), 0);
        target = preferences;
        String fileName = StringUnscrambler.unscramble("").intern();
        File noBackupFilesDir = ContextCompat.getNoBackupFilesDir(context);
        // The marker sits in the no-backup files directory, which Android excludes from automatic
        // backup, so after a reinstall the marker is missing even if preference data comes back.
        File file = new File(noBackupFilesDir, fileName);
        // Clear the preferences the first time the marker file in the no-backup directory is created
        if (!file.exists()) {
            try {
                // createNewFile returns false when the file already exists, so only the caller
                // that actually creates the marker clears the preferences; later constructions
                // skip the whole block.
                if (file.createNewFile()) {
                    boolean empty;
                    // The emptiness check and the clear are each synchronized on this instance; an
                    // already empty file is left untouched.
                    synchronized (this) {
                        empty = preferences.getAll().isEmpty();
                    }
                    if (!empty) {
                        Log.i(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                        synchronized (this) {
                            // commit writes synchronously, so the wipe is on disk before the
                            // constructor returns.
                            preferences.edit().clear().commit();
                        }
                    }
                }
            } catch (IOException e) {
                // On IOException the marker is not created and the preferences stay as they are,
                // so the next construction tries again; the message is logged only when DEBUG
                // (level 3) is loggable for the tag.
                if (Log.isLoggable(StringUnscrambler.unscramble("").intern(), 3)) {
                    Log.d(StringUnscrambler.unscramble("").intern(), new StringBuilder(StringUnscrambler.unscramble("").intern()).append(e.getMessage()).toString());
                }
            }
        }
    }

    /**
     * General form: the caller supplies both the target and the kind that decides how it is cast.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Creates the shared kind 2 instance on the first call and returns that same object
     * afterwards; it has no target.
     */
    public static CallbackDispatcher getInstance() {
        if (defaultInstance == null) {
            defaultInstance = new CallbackDispatcher(2);
        }
        return defaultInstance;
    }

    /**
     * target must be a Context; any Throwable, including a failed cast or an error from UTDevice,
     * is logged and turned into an empty string, which callers must read as no id.
     */
    public String getDeviceId() {
    try {
        Context context = (Context) target;

        String utdid = UTDevice.getUtdid(context);

        return utdid;

    } catch (Throwable e) {
        String tag = StringUnscrambler.unscramble("").intern();
        String msg = StringUnscrambler.unscramble("").intern();
        AppUtils.logThrowable(tag, msg, e);
        return "";
    }
}


    @Override
    public void verifyCaptcha(String code) {

    // The target must be a LoginByCodeActivity; the request is built from its account, the typed
    // code and its stored device id.
    LoginByCodeActivity activity = (LoginByCodeActivity) this.target;

    BaseRequestBean request = new BaseRequestBean();

    request.addParams(StringUnscrambler.unscramble("").intern(), activity.account);
    String inputCode = activity.codeInput.getText().toString();
    request.addParams(StringUnscrambler.unscramble("").intern(), inputCode);

    String loginType;
    // loginMode 1 selects one login type value and every other mode the other.
    if (activity.loginMode == 1) {
        loginType = StringUnscrambler.unscramble("").intern();
    } else {
        loginType = StringUnscrambler.unscramble("").intern();
    }
    request.addParams(StringUnscrambler.unscramble("").intern(), loginType);
    request.addParams(StringUnscrambler.unscramble("").intern(), activity.deviceId);
    // A device UUID derived from the activity is sent in addition to the activity's stored
    // deviceId.
    String deviceUuid = DeviceUtils.getDeviceUuid(activity);
    request.addParams(StringUnscrambler.unscramble("").intern(), deviceUuid);

    // The loading indicator is shown before the request goes out; nothing in this method dismisses
    // it.
    NetHelper.showLoading(activity, "", false);

    // The activity and request code 10003 are handed to the secure login call along with the
    // request.
    HttpClient.secureLogin(request, activity, 10003);
}


    @Override
    public Object get() {
        // target must be a LazyProvider whose value is a Context, resolved again on every call.
        LazyProvider provider = (LazyProvider) target;

        Context context = (Context) provider.get();

        String packageName = context.getPackageName();

        // A null package name raises NullPointerException with a fixed message rather than
        // returning null.
        if (packageName == null) { throw new NullPointerException(StringUnscrambler.unscramble("").intern()); }
        return packageName;
    }




    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String content) {
        // Only kind 25 reacts: it logs the code with the text from ErrorMessageConverter and still
        // plays the sound through the MainActivity held in the NotificationHandler's context2, so
        // a failed group lookup does not suppress it.
        if (kind == 25) {
            String msg = StringUtil.formatError(code, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern()).append(ErrorMessageConverter.convertIMError(code, content)).toString();
            TUIGroupLog.e(StringUnscrambler.unscramble("").intern(), msg);
            MainActivity.playSound((MainActivity) ((NotificationHandler) target).context2);
        }

    }

    @Override
    public void onError(String msg) {
    }


    @Override
    public void onFailure(int code, String msg) {
        // Kind 5 only dismisses the loading indicator without any message; every other kind shows
        // the server message as a short toast and leaves any indicator alone.
        if (kind == 5) {
            NetHelper.dismissLoading();
        } else {
            ToastUtil.toastShortMessage(msg);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refresh) {

        MyTransactionOrderListActivity activity = (MyTransactionOrderListActivity) this.target;

        // Resetting pageNumber to 1 before loadOrders makes the refresh reload from the first
        // page.
        activity.pageNumber = 1;

        activity.loadOrders();
    }
    @Override
    public void onReturn() {
        // Pushes the current CryptoServerUtils.errorCount into the profile layout, then finishes
        // the theme picker only if its weak reference still holds a live activity.
        ProfileMinamalistLayout.updateErrorCount((ProfileMinamalistLayout) target, CryptoServerUtils.errorCount);
        if (ThemeSelectActivity.activityRef != null && ThemeSelectActivity.activityRef.get() != null) {
            ((ThemeSelectActivity) ThemeSelectActivity.activityRef.get()).finish();
        }
    }

    @Override
    public void onReturn(Object data) {
        // data must be a String for every kind: 14 fills the email field, 16 the invite code, and
        // any other kind treats target as NewForgetPasswordActivity, storing the account before
        // refreshing its label.
        if (kind == 14) {
            ((ForgetPasswordActivity) target).emailInput.setText((String) data);

        } else if (kind == 16) {
            ((RegisterActivity) target).etInviteCode.setText((String) data);

        } else {
            NewForgetPasswordActivity activity = (NewForgetPasswordActivity) target;
            activity.account = (String) data;
            activity.refreshAccountLabel();
        }
    }


    @Override
    public void onSuccess(int requestCode, BaseResponseData data) {
        // requestCode is never consulted; the branch depends on kind alone.
        if (kind == 3) {
            CnSaleOrderDetailActivity activity = (CnSaleOrderDetailActivity) target;
            // Serializing data.getData() to a JSON string and parsing it back turns whatever
            // fastjson produced into the typed bean; the same round trip is used for the other
            // parsed responses below.
            activity.orderDetail = JSON.parseObject(JSON.toJSONString(data.getData()), CnSaleOrderDetailBean.class);

            // 填充Order信息
            activity.binding.tvOrderNo.setText(activity.orderDetail.getOrder().getOrderNo());
            activity.binding.tvStatus.setText(activity.orderDetail.getOrder().getStatusText());
            // Amounts pass through AppUtils.formatDouble and get a fixed suffix, while the time
            // limit on the following lines is appended unformatted.
            activity.binding.tvBalance.setText(AppUtils.formatDouble(activity.orderDetail.getOrder().getBalance()) + StringUnscrambler.unscramble("").intern());
            activity.binding.tvMinBalance.setText(AppUtils.formatDouble(activity.orderDetail.getOrder().getMinBalance()) + StringUnscrambler.unscramble("").intern());
            activity.binding.tvMaxBalance.setText(AppUtils.formatDouble(activity.orderDetail.getOrder().getMaxBalance()) + StringUnscrambler.unscramble("").intern());
            activity.binding.tvTimeLimit.setText(activity.orderDetail.getOrder().getTimeLimit() + StringUnscrambler.unscramble("").intern());
            activity.binding.tvCreateTime.setText(activity.orderDetail.getOrder().getCreateTime());


            // 填充PaymentMethods列表
            List<MyPaymentMethodBean> paymentMethods = activity.orderDetail.getPaymentWay();
            if (paymentMethods != null && !paymentMethods.isEmpty()) {
                activity.paymentMethodAdapter.submitList(paymentMethods);
            } else {
                // A null or empty list still submits a new empty list, so rows from an earlier
                // load are cleared.
                activity.paymentMethodAdapter.submitList(new ArrayList<MyPaymentMethodBean>());
            }

            // 填充TransactionOrders列表
            List<TransactionOrderBean> transactionOrders = activity.orderDetail.getTradeOrderList();
            if (transactionOrders != null && !transactionOrders.isEmpty()) {
                activity.transactionOrderAdapter.submitList(transactionOrders);
            } else {
                activity.transactionOrderAdapter.submitList(new ArrayList<TransactionOrderBean>());
            }

        } else if (kind == 5) {

            // The loading indicator is dismissed before parsing, so it closes even if the later
            // steps throw.
            NetHelper.dismissLoading();

            TradeAccountInfoBean config = JSON.parseObject(JSON.toJSONString(data.getData()), TradeAccountInfoBean.class);

            ((SaleCnyActivity) target).binding.tvAccountName.setText(TextUtils.isEmpty(config.getAccountName()) ? StringUnscrambler.unscramble("").intern() : config.getAccountName());

        } else if (kind == 1) {
            ((SendRedPackageActivity) target).finish();
        } else {
            // Any kind other than 3, 5 and 1 lands here and needs a PrivacySettingActivity target.
            PrivacySettingActivity activity = (PrivacySettingActivity) target;
            UserSettingInfo config = JSON.parseObject(JSON.toJSONString(data.getData()), UserSettingInfo.class);
            // If parsing yields null, every switch keeps its current state.
            if (config != null) {
                // A switch is checked only when its field is non-empty and equals the fixed
                // enabled value, so null, empty or any other value unchecks it; fields map out of
                // row order: appSearch to two, phoneSearch to one, deviceStatus to five, qrSearch
                // to four, cardSearch to three, codeLogin to six.
                activity.switchRowTwo.setSwitchChecked(!TextUtils.isEmpty(config.getAppSearch()) && config.getAppSearch().equals(StringUnscrambler.unscramble("").intern()));
                activity.switchRowOne.setSwitchChecked(!TextUtils.isEmpty(config.getPhoneSearch()) && config.getPhoneSearch().equals(StringUnscrambler.unscramble("").intern()));
                activity.switchRowFive.setSwitchChecked(!TextUtils.isEmpty(config.getDeviceStatus()) && config.getDeviceStatus().equals(StringUnscrambler.unscramble("").intern()));
                activity.switchRowFour.setSwitchChecked(!TextUtils.isEmpty(config.getQrSearch()) && config.getQrSearch().equals(StringUnscrambler.unscramble("").intern()));
                activity.switchRowThree.setSwitchChecked(!TextUtils.isEmpty(config.getCardSearch()) && config.getCardSearch().equals(StringUnscrambler.unscramble("").intern()));
                activity.switchRowSix.setSwitchChecked(!TextUtils.isEmpty(config.getCodeLogin()) && config.getCodeLogin().equals(StringUnscrambler.unscramble("").intern()));
            }
        }

    }


    @Override
    public void onSuccess(Object data) {
        if (kind == 25) {
            List<V2TIMGroupInfoResult> groupResultList = (List<V2TIMGroupInfoResult>) data;
            // An empty result list plays no sound.
            if (groupResultList.size() > 0) {
                V2TIMGroupInfoResult groupResult = groupResultList.get(0);
                // Only the first group's receive option counts; any value other than 2 plays the
                // sound.
                if (groupResult.getGroupInfo().getRecvOpt() != 2) {
                    MainActivity.playSound((MainActivity) ((NotificationHandler) target).context2);
                }
            }

        } else {
            // Expects a non-empty list: get(0) on an empty one throws IndexOutOfBoundsException,
            // and only the first user's info is applied.
            ProfileLayout.updateSelfInfo((ProfileLayout) target, ((List<V2TIMUserFullInfo>) data).get(0));
        }

    }


}
