/*
 * Serves as one callback object for many screens: the int kind picks the behaviour and target
 * holds the object it works on, such as an activity, fragment, dialog, Bundle, token listener or
 * resolver list. Network replies arrive in onSuccess and onFailure, and captcha results arrive in
 * verifyCaptcha; each of these switches on kind and then casts target to the type that branch
 * expects. Bundle-backed instances give typed reads through getStringValue, which tries a prefixed
 * or unprefixed key variant when the exact key is missing. The kind 14 constructor builds the
 * ordered resolver list that lookup walks. Every interface method assumes target was set to its
 * matching type, so the constructor chosen must fit the method that will be called.
 */
package app.callback3;

import app.click.MultiCallback;

import app.dns.DnsCacheManager;
import app.dns.DomainTrie;
import app.dispatch.DnsLookupManager;
import app.dispatch.SystemDnsResolver;
import app.model.Config;
import app.util4.AppHelper;
import app.util2.AuthUtils;
import app.net3.NetHelper;
import app.diagnostics.CryptoServerUtils;
import app.dialog.ConfirmDialog;
import app.dialog.ServerChangeListener;
import app.ui.pay.PaymentMethodDialog;
import app.payment.PayFlow;
import app.captcha.CaptchaCallback;
import app.serverid.listener.ServerIdSelectCallback;
import app.login3.ThemeReturnCallback;
import app.login3.CallbackHandler;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.bean.LoginDeviceBean;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.pelrira.wallet.model.MyPaymentMethodBean;
import com.pelrira.wallet.model.TransactionOrderBean;
import com.pelrira.wallet.page.red.SendGroupRedPackageActivity;
import com.pelrira.wallet.page.red.SendRedPackageActivity;
import com.pelrira.wallet.page.transaction.BuyCnyActivity;
import com.pelrira.wallet.page.transaction.ExchangeFragment;
import com.pelrira.wallet.page.transaction.MyTransactionOrderListActivity;
import com.pelrira.wallet.page.transaction.OptionalFragment;
import com.pelrira.wallet.page.transaction.TransactionOrderDetailActivity;
import com.netease.nis.quicklogin.CarrierRequestReadyListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import pay.password.PayPasswordDialog;
import pay.password.PwdInputReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.MissingFormatArgumentException;
import java.util.Random;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean.UserSettingInfo;
import im.chat.client.main.login.ForgetPasswordActivity;
import im.chat.client.main.login.LoginActivity;
import im.chat.client.main.login.RegisterActivity;
import im.chat.client.main.login.StyleSelectActivity;
import im.chat.client.main.login.ThemeSelectActivity;
import app.im.client.ui.login.newui.NewDeviceAdapter;
import app.im.client.ui.login.newui.NewDeviceManagementActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl.ServerUrlListActivity;
import app.im.client.main.profile.ChangePhoneActivity;
import app.im.client.main.profile.ProfileLayout;
import app.im.client.main.profile.ProfileMinamalistLayout;

import app.lifecycle.LifecycleHook;

import org.json.JSONArray;
import org.json.JSONException;

import resolvers.Resolver;

public final class ResultCallback implements HttpInterface, OnLoadMoreListener, CarrierRequestReadyListener, PwdInputReceiver, CaptchaCallback, ServerIdSelectCallback, LifecycleHook, PayFlow, ServerChangeListener, ThemeReturnCallback, CallbackHandler {

    public static volatile ResultCallback sharedInstance;
    public static ResultCallback fallbackInstance;
    /**
     * Shared by every method, and each method casts it to its own expected type, so a target of
     * the wrong type throws ClassCastException at the cast.
     */
    public Object target;
    /**
     * Chooses the branch in onSuccess, onFailure and verifyCaptcha; a kind with no case there
     * takes the default branch, which casts target to ConfirmDialog or ChangePhoneActivity.
     */
    public final int kind;

    private void ignore() {}
    private void skip() {}
    private void pass() {}
    private void idle() {}
    private void hold() {}
    private void pause() { }
    private void rest() {}
    private void stay() {}
    private void keep() {}
    private void ignore(String s) {}
    private void skip(String s) {}
    private void pass(String s) {}
    private void ignore(int code, String msg) {}

    /**
     * Returns true when the bundle holds the expected value under the key, or under a variant key
     * made by replacing one substring of it with another. A missing key yields null, and
     * expected.equals(null) is false, so absent keys never match.
     */
    public static boolean isMarked(Bundle b) {
        String key = StringUnscrambler._se_v1("").intern();
        String value = b.getString(key);
        String expected = StringUnscrambler._se_v1("").intern();
        boolean match1 = expected.equals(value);
        boolean match2 = expected.equals(b.getString(key.replace(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern())));
        return match1 || match2;
    }

    /**
     * Copies the Bundle target and drops each key that neither starts with the prefix nor equals
     * the single kept key. The loop reads keys from the original and removes them from the copy,
     * so the key set being iterated is never changed during the loop.
     */
    public Bundle filterBundle() {
        Bundle bundle = (Bundle) this.target;
        Bundle res = new Bundle(bundle);
        for (String s : bundle.keySet()) {
            if (!s.startsWith(StringUnscrambler._se_v1("").intern()) && !s.equals(StringUnscrambler._se_v1("").intern())) {
                res.remove(s);
            }
        }
        return res;
    }


    /**
     * Kind 14 builds the resolver chain used by lookup, with DnsLookupManager first and the system
     * resolver second, so the system resolver is tried only when the first gives nothing usable.
     * Every other kind gets an empty HashSet as target.
     */
    public ResultCallback(int kind) { this.kind = kind; switch (kind) { case 14: ArrayList<Resolver> all = new ArrayList<>(); this.target = all; all.add(DnsLookupManager.getInstance()); all.add(new SystemDnsResolver()); break; default: HashSet<String> set = new HashSet<>(); this.target = set; } }

    /**
     * Leaves target null, so any method that dereferences target needs it assigned first.
     */
    public ResultCallback(int kind, boolean ignored) { this.kind = kind; }

    /**
     * Fixes kind to 10 and keeps a copy, so later changes to the caller's Bundle do not reach the
     * getters.
     */
    public ResultCallback(Bundle filtered) { this.kind = 10; this.target = new Bundle(filtered); }

    public ResultCallback(Object target, int kind) { this.kind = kind; this.target = target; }

    /**
     * Fixes kind to 11 and stores the listener that a() hands to the token fetch.
     */
    public ResultCallback(QuickLoginTokenListener listener) { this.kind = 11; com.netease.nis.quicklogin.QuickLoginSession sdk = com.netease.nis.quicklogin.QuickLoginSessionHolder.session; this.target = listener; }

    /**
     * Records the carrier request and the start time on the shared session before the fetch, then
     * calls fetchTokenByMobileNet on the object returned by the request's a(), passing the stored
     * listener. If the call throws, the listener still receives onGetTokenError with code -6, the
     * request token and the exception message, so it hears back in either case.
     */
    @Override
    public void a(com.netease.nis.quicklogin.CarrierLoginRequest result) {
        com.netease.nis.quicklogin.QuickLoginSession sdk = com.netease.nis.quicklogin.QuickLoginSessionHolder.session;
        sdk.currentRequest = result;
        com.netease.nis.quicklogin.QuickLoginSession.requestStartTime = System.currentTimeMillis();
        com.netease.nis.quicklogin.CarrierLoginRequest obj = sdk.currentRequest;
        String appId = sdk.businessId;
        QuickLoginTokenListener listener = (QuickLoginTokenListener) this.target;
        String tokenId = obj.requestToken;
        try {
            obj.a().fetchTokenByMobileNet(obj.context, appId, tokenId, listener);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onGetTokenError(tokenId, -6, e.getMessage());
        }
    }

    /**
     * When the key starts with the prefix, the first six characters are cut off; otherwise the key
     * is returned as is. Used only to shorten keys in warning logs.
     */
    public static String stripPrefix(String key) {
        return key.startsWith(StringUnscrambler._se_v1("").intern()) ? key.substring(6) : key;
    }

    /**
     * Exact key first. Failing that, a key starting with the prefix is rewritten with replace,
     * which swaps every occurrence of the prefix and not only the leading one, and the rewritten
     * key is used only when the bundle holds it. Otherwise getString runs on the original key,
     * which gives null when the key is absent.
     */
    public String getStringValue(String key) {
        Bundle bundle = (Bundle) this.target;
        if (bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        String prefix = StringUnscrambler._se_v1("").intern();
        if (key.startsWith(prefix)) {
            String direct = key;
            if (key.startsWith(prefix)) {
                direct = key.replace(prefix, StringUnscrambler._se_v1("").intern());
            }
            if (bundle.containsKey(direct)) key = direct;
        }
        return bundle.getString(key);
    }

    /**
     * Returns null both for a missing or empty value and for text that is not a JSON array; the
     * malformed case also logs the shortened key and the raw text.
     */
    public JSONArray getJsonArray(String key) {
        String json = getStringValue(key);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            Log.w(StringUnscrambler._se_v1("").intern(), new StringBuilder(StringUnscrambler._se_v1("").intern()).append(stripPrefix(key)).append(StringUnscrambler._se_v1("").intern()).append(json).append(StringUnscrambler._se_v1("").intern()).toString());
            return null;
        }
    }

    /**
     * For example "42" gives 42, while "4x" logs a warning and gives null. An empty or missing
     * value gives null with no log, so callers must handle null.
     */
    public Integer getInteger(String key) {
        String val = getStringValue(key);
        if (TextUtils.isEmpty(val)) return null;
        try {
            return Integer.parseInt(val);
        } catch (NumberFormatException e) {
            Log.w(StringUnscrambler._se_v1("").intern(), new StringBuilder(StringUnscrambler._se_v1("").intern()).append(stripPrefix(key)).append(StringUnscrambler._se_v1("").intern()).append(val).append(StringUnscrambler._se_v1("").intern()).toString());
            return null;
        }
    }

    /**
     * True when the value equals the fixed token or when Boolean.parseBoolean accepts it, which
     * ignores case, so "TRUE" counts. A missing value is null and gives false.
     */
    public boolean getBoolean(String key) {
        String val = getStringValue(key);
        return StringUnscrambler._se_v1("").intern().equals(val) || Boolean.parseBoolean(val);
    }

    /**
     * Resolves in three steps: a literal value stored under name wins; otherwise a resource name
     * stored under name plus the suffix is looked up in packageName; then optional format
     * arguments are read as a JSON array under name plus a second suffix. For example, args ["3"]
     * with a resource "%1$s items" give "3 items". Each failure path logs and returns null.
     */
    public String getLocalizedString(Resources res, String packageName, String name) {
        String direct = getStringValue(name);
        if (!TextUtils.isEmpty(direct)) return direct;
        String keySuffix = StringUnscrambler._se_v1("").intern();
        String localized = getStringValue(name.concat(keySuffix));
        if (TextUtils.isEmpty(localized)) return null;
        String resourceType = StringUnscrambler._se_v1("").intern();
        String logTag = StringUnscrambler._se_v1("").intern();
        int strRes = res.getIdentifier(localized, resourceType, packageName);
        String logMiddle = StringUnscrambler._se_v1("").intern();
        String logSuffix = StringUnscrambler._se_v1("").intern();
        // getIdentifier returns 0 when no resource of that name and type exists in the package.
        if (strRes == 0) {
            Log.w(logTag, stripPrefix(name.concat(keySuffix)) + logMiddle + name + logSuffix);
            return null;
        }
        JSONArray args = getJsonArray(name.concat(StringUnscrambler._se_v1("").intern()));
        String[] argArr = null;
        if (args != null) {
            int len = args.length();
            argArr = new String[len];
            // optString turns each element into text, so numbers and booleans in the array become
            // their string form.
            for (int i = 0; i < len; i++) {
                argArr[i] = args.optString(i);
            }
        }
        // With no argument array the resource is returned unformatted, so any format specifiers
        // stay in the text.
        if (argArr == null) return res.getString(strRes);
        try {
            return res.getString(strRes, argArr);
        } catch (MissingFormatArgumentException e) {
            Log.w(logTag, new StringBuilder(StringUnscrambler._se_v1("").intern()).append(stripPrefix(name)).append(StringUnscrambler._se_v1("").intern()).append(Arrays.toString(argArr)).append(logSuffix).toString(), e);
            return null;
        }
    }

    /**
     * Handles a successful reply for the screen chosen by kind; kinds without a case fall to
     * default, which expects a ConfirmDialog target.
     */
    @Override
    public void onSuccess(int code, BaseResponseData result) {
        String dialogText = StringUnscrambler._se_v1("").intern();
        String resultKey = StringUnscrambler._se_v1("").intern();
        switch (kind) {
            case 1: {
                // Serialising then reparsing turns result.getData(), whatever its runtime type,
                // into a JSONObject that can be queried by key.
                JSONObject data = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(result.getData()));
                // The pay password dialog opens only when the reply carries a non-empty value
                // under resultKey; otherwise the reply is dropped silently.
                if (data.containsKey(resultKey) && !android.text.TextUtils.isEmpty(data.getString(resultKey))) {
                    SendGroupRedPackageActivity activity = (SendGroupRedPackageActivity) this.target;
                    String value = data.getString(resultKey);
                    PayPasswordDialog payPwdDialog = new PayPasswordDialog(activity);
                    // The three-argument show sets the text and the completion callback, and the
                    // plain show() then displays the dialog. Kind 1 passes mode 1 to one
                    // MultiCallback class; kind 2 passes mode 0 to a different MultiCallback
                    // class.
                    payPwdDialog.show(dialogText, false, new app.arraypool.MultiCallback(activity, payPwdDialog, value, 1));
                    payPwdDialog.show();
                }
                return;
            }
            case 2: {
                JSONObject data = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(result.getData()));
                if (data.containsKey(resultKey) && !android.text.TextUtils.isEmpty(data.getString(resultKey))) {
                    SendRedPackageActivity activity = (SendRedPackageActivity) this.target;
                    String value = data.getString(resultKey);
                    PayPasswordDialog payPwdDialog = new PayPasswordDialog(activity);
                    payPwdDialog.show(dialogText, false, new MultiCallback(activity, payPwdDialog, value, 0));
                    payPwdDialog.show();
                }
                return;
            }
            case 4:
                // The loading indicator is dismissed before the activity closes, so it does not
                // outlive the screen.
                NetHelper.dismissLoading();
                ToastUtil.toastShortMessage(result.getMsg());
                ((BuyCnyActivity) this.target).finish();
                return;
            case 5: {
                ExchangeFragment frag = (ExchangeFragment) this.target;
                // Only the field matching the current exchange direction is cleared, and the
                // balance is then fetched again to show the result.
                if (frag.isCnyToUsdt) {
                    frag.binding.etCnyCount.setText("");
                } else {
                    frag.binding.etUsdtCount.setText("");
                }
                frag.walletViewModel.getBalanceInfo();
                ToastUtil.toastShortMessage(result.getMsg());
                return;
            }
            case 6: {
                MyTransactionOrderListActivity activity = (MyTransactionOrderListActivity) this.target;
                List<TransactionOrderBean> orders = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(result.getRows()), TransactionOrderBean.class);
                if (orders != null) {
                    // Page 1 is a fresh load, so old rows are cleared first; later pages only
                    // append. If the reply parses to null, nothing is added but the spinners still
                    // stop.
                    if (activity.pageNumber == 1 && activity.orderAdapter.getItems().size() > 0) {
                        activity.orderAdapter.getItems().clear();
                        activity.orderAdapter.notifyDataSetChanged();
                    }
                    activity.orderAdapter.addAll(orders);
                }
                // Both finish calls run because this reply may answer either a pull-to-refresh or
                // a load-more, and the one that is not active has nothing to end.
                activity.binding.refreshLayout.finishRefresh(100);
                activity.binding.refreshLayout.finishLoadMore(100);
                return;
            }
            case 8: {
                ToastUtil.toastShortMessage(result.getMsg());
                TransactionOrderDetailActivity activity = (TransactionOrderDetailActivity) this.target;
                activity.loadOrderDetail();
                return;
            }
            case 12: {
                PaymentMethodDialog dialog = (PaymentMethodDialog) this.target;
                NetHelper.dismissLoading();
                List<MyPaymentMethodBean> bankList = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(result.getData()), MyPaymentMethodBean.class);
                // A null or empty reply submits a new empty list, so entries from an earlier load
                // do not stay on screen.
                if (bankList == null || bankList.isEmpty()) {
                    dialog.adapter.submitList(new ArrayList());
                } else {
                    dialog.adapter.submitList(bankList);
                }
                return;
            }
            case 23: {
                // A null parse becomes an empty list, and an empty list returns at once, leaving
                // the views as they were.
                List<LoginDeviceBean> deviceList = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(result.getData()), LoginDeviceBean.class);
                if (deviceList == null) deviceList = new ArrayList<>();
                if (deviceList.isEmpty()) return;
                NewDeviceManagementActivity activity = (NewDeviceManagementActivity) this.target;
                String deviceId = AppHelper.readPref(StringUnscrambler._se_v1("").intern());
                LoginDeviceBean currentDevice = null;
                ArrayList<LoginDeviceBean> otherDevices = new ArrayList<>();
                for (LoginDeviceBean device : deviceList) {
                    // A device counts as current when the stored id equals either its device id or
                    // its login device type. If several match, the last one wins and earlier
                    // matches go to neither group.
                    if (!TextUtils.isEmpty(deviceId) && (deviceId.equals(device.getDeviceId()) || deviceId.equals(device.getLoginDeviceType()))) {
                        currentDevice = device;
                    } else {
                        otherDevices.add(device);
                    }
                }
                // With no match every device went to otherDevices in order, so removing index 0
                // removes the same device chosen as current. For example, three unmatched devices
                // give one current and two others.
                if (currentDevice == null && !deviceList.isEmpty()) {
                    currentDevice = deviceList.get(0);
                    otherDevices.remove(0);
                }
                if (currentDevice != null) {
                    // 0 is View.VISIBLE and 8 is View.GONE.
                    activity.profileRow.setVisibility(0);
                    AppHelper.bindLoginDeviceRow(activity.profileRow, currentDevice, StringUnscrambler._se_v1("").intern());
                } else {
                    activity.profileRow.setVisibility(8);
                }
                // emptyText and the list are shown together and hidden together.
                if (!otherDevices.isEmpty()) {
                    activity.emptyText.setVisibility(0);
                    activity.deviceList.setVisibility(0);
                    NewDeviceAdapter adapter = activity.adapter;
                    adapter.devices = otherDevices;
                    adapter.notifyDataSetChanged();
                } else {
                    activity.emptyText.setVisibility(8);
                    activity.deviceList.setVisibility(8);
                }
                return;
            }
            default: {
                // A null parse does nothing. Otherwise the dialog opens when the device status is
                // missing or differs from the fixed expected value.
                UserSettingInfo info = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(result.getData()), UserSettingInfo.class);
                if (info != null) {
                    if (TextUtils.isEmpty(info.getDeviceStatus()) || !info.getDeviceStatus().equals(StringUnscrambler._se_v1("").intern())) {
                        ((ConfirmDialog) this.target).show();
                    }
                }
                return;
            }
        }
    }

    /**
     * Kinds that showed a loading indicator dismiss it here; kind 6 ends both refresh and
     * load-more as failed; kind 12 also empties the list; kind 23 fails silently; every other kind
     * shows the message.
     */
    @Override
    public void onFailure(int code, String msg) {
        switch (kind) {
            case 1: ToastUtil.toastShortMessage(msg);
                break;
            case 2: ToastUtil.toastShortMessage(msg);
                break;
            case 3: ToastUtil.toastShortMessage(msg);
                break;
            case 4:
                NetHelper.dismissLoading();
                ToastUtil.toastShortMessage(msg);
                break;
            case 5: ToastUtil.toastShortMessage(msg);
                break;
            case 6:
                MyTransactionOrderListActivity activity = (MyTransactionOrderListActivity) this.target;
                activity.binding.refreshLayout.finishRefresh(false);
                activity.binding.refreshLayout.finishLoadMore(false);
                break;
            case 8: ToastUtil.toastShortMessage(msg);
                break;
            case 12:
                NetHelper.dismissLoading();
                ToastUtil.toastShortMessage(msg);
                ((PaymentMethodDialog) this.target).adapter.submitList(new ArrayList());
                break;
            case 23:
                break;
            default: ToastUtil.toastShortMessage(msg);
                break;
        }
    }

    @Override
    public void onComplete() {}

    @Override
    public void onError(String msg) {}

    @Override
    public void onChange() {
        // Reloads the server list after a change so the activity shows the current entries.
        ServerUrlListActivity activity = (ServerUrlListActivity) this.target;
        activity.refreshServerList();
    }

    @Override
    public void onReturn(Object returnType) {
        // The returned value must be a String; any other type throws ClassCastException at the
        // cast.
        LoginActivity activity = (LoginActivity) this.target;
        activity.scanInput.setText((String) returnType);
    }

    @Override
    public void onReturn() {
        ProfileLayout layout = (ProfileLayout) this.target;
        // Applies CryptoServerUtils.errorCount to the layout as its mode, then closes the theme
        // picker when the reference is set and still yields an activity.
        ProfileLayout.setGstMode(layout, CryptoServerUtils.errorCount);
        if (ThemeSelectActivity.activityRef != null && ThemeSelectActivity.activityRef.get() != null) {
            ((ThemeSelectActivity) ThemeSelectActivity.activityRef.get()).finish();
        }
    }

    @Override
    public void execute() {
        ((PayTask) this.target).g();
    }

    @Override
    public void onStyleSelected(Integer styleIndex) {
        // Applies the chosen style to the layout first, then closes the style picker if it is
        // still reachable through its reference.
        ProfileMinamalistLayout pml = (ProfileMinamalistLayout) this.target;
        ProfileMinamalistLayout.setStyleIndex(pml, styleIndex);
        if (StyleSelectActivity.activityRef != null && StyleSelectActivity.activityRef.get() != null) {
            ((StyleSelectActivity) StyleSelectActivity.activityRef.get()).finish();
        }
    }

    /**
     * Runs after the captcha passes: builds a request from the target activity's input fields and
     * sends it, showing a non-cancelable loading indicator. The activity is passed as the HTTP
     * listener, so it receives the reply under the given request code.
     */
    @Override
    public void verifyCaptcha(String requestType) {
        String passwordKey = StringUnscrambler._se_v1("").intern();
        String referenceKey = StringUnscrambler._se_v1("").intern();
        String accountKey = StringUnscrambler._se_v1("").intern();
        String codeKey = StringUnscrambler._se_v1("").intern();
        switch (kind) {
            case 19: {
                RegisterActivity activity = (RegisterActivity) this.target;
                BaseRequestBean baseRequestBean = new BaseRequestBean();
                // The mode value sent depends on whether activity.mode is 1.
                String mode = activity.mode == 1 ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern();
                // nextInt(999999) yields 0 to 999998, which is formatted with the fixed pattern
                // and then joined after a fixed prefix.
                String randomDigits = String.format(StringUnscrambler._se_v1("").intern(), new Random().nextInt(999999));
                String randomValue = StringUnscrambler._se_v1("").intern().concat(randomDigits);
                baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), mode);
                baseRequestBean.addParams(accountKey, activity.etAccount.getText().toString().trim());
                baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), randomValue);
                baseRequestBean.addParams(referenceKey, activity.inviteCode);
                baseRequestBean.addParams(passwordKey, activity.etPassword.getText().toString());
                baseRequestBean.addParams(codeKey, activity.etCode.getText().toString());
                NetHelper.showLoading(activity, "", false);
                // Request code 10002 lets the activity tell this registration reply from its other
                // requests.
                HttpClient.register(baseRequestBean, activity, 10002);
                return;
            }
            case 17: {
                ForgetPasswordActivity activity = (ForgetPasswordActivity) this.target;
                BaseRequestBean resetRequest = new BaseRequestBean();
                resetRequest.addParams(accountKey, activity.accountInput.getText().toString().trim());
                resetRequest.addParams(passwordKey, activity.newPasswordInput.getText().toString());
                resetRequest.addParams(referenceKey, activity.email);
                resetRequest.addParams(codeKey, activity.codeInput.getText().toString());
                NetHelper.showLoading(activity, "", false);
                // Password reset replies come back to the activity under code 10043.
                HttpClient.resetPassword(resetRequest, activity, 10043);
                return;
            }
            default: {
                ChangePhoneActivity activity = (ChangePhoneActivity) this.target;
                BaseRequestBean changeRequest = new BaseRequestBean();
                String bindKey = StringUnscrambler._se_v1("").intern();
                // With no old phone on record, mode 1 binds a phone number and any other mode
                // binds an email; both use request code 10003.
                if (activity.oldPhoneEmpty) {
                    if (activity.mode == 1) {
                        changeRequest.addParams(bindKey, activity.accountEdit.getText().toString().trim());
                        changeRequest.addParams(codeKey, activity.codeEdit.getText().toString());
                        String newPhone = activity.bindPhoneEdit.getText().toString();
                        changeRequest.addParams(StringUnscrambler._se_v1("").intern(), newPhone);
                        NetHelper.showLoading(activity, "", false);
                        HttpClient.bindPhoneNumber(changeRequest, activity, 10003);
                    } else {
                        String account = activity.accountEdit.getText().toString().trim();
                        changeRequest.addParams(StringUnscrambler._se_v1("").intern(), account);
                        changeRequest.addParams(codeKey, activity.codeEdit.getText().toString());
                        String newPhone = activity.bindPhoneEdit.getText().toString();
                        changeRequest.addParams(StringUnscrambler._se_v1("").intern(), newPhone);
                        NetHelper.showLoading(activity, "", false);
                        HttpClient.bindEmail(changeRequest, activity, 10003);
                    }
                } else {
                    // With an old phone on record, only mode 1 sends a change request, which
                    // includes the old number; other modes send nothing and show no loading
                    // indicator.
                    if (activity.mode == 1) {
                        changeRequest.addParams(bindKey, activity.accountEdit.getText().toString().trim());
                        changeRequest.addParams(codeKey, activity.codeEdit.getText().toString());
                        changeRequest.addParams(StringUnscrambler._se_v1("").intern(), activity.oldPhone);
                        String newPhone = activity.newPhoneEdit.getText().toString();
                        changeRequest.addParams(StringUnscrambler._se_v1("").intern(), newPhone);
                        NetHelper.showLoading(activity, "", false);
                        HttpClient.changePhoneNumber(changeRequest, activity, 10003);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        OptionalFragment activity = (OptionalFragment) this.target;
        // The page number is raised before loading, so loadOrderList fetches the next page.
        activity.page++;
        activity.loadOrderList();
    }

    @Override
    public Object get() { return this.target; }

    /**
     * Expects the kind 14 resolver list as target and tries each resolver in order, returning the
     * first result that is enabled or has at least one entry, tagged with the current profile. The
     * guards run inside the loop, so an empty list returns null without checking them.
     */
    public Config lookup(String appId, String os) {
        try {
            ArrayList<Resolver> proxies = (ArrayList<Resolver>) this.target;
            for (Resolver proxy : proxies) {
                // A missing appId throws, and the catch below turns that into a null result.
                if (!AuthUtils.isNotEmpty(DnsCacheManager.appId)) {
                    throw new RuntimeException(StringUnscrambler._se_v1("").intern());
                }
                // With no network, the failure counter of the cache entry for this profile, appId
                // and os is raised and null is returned without calling any resolver.
                if (!NetHelper.isNetworkAvailable()) {
                    DnsCacheManager.getOrCreate(DnsCacheManager.profile, appId, os).failureCount.incrementAndGet();
                    return null;
                }
                // A domain that isBlocked reports false for returns null at once, before any
                // resolver is tried.
                if (!DomainTrie.isBlocked(appId)) {
                    return null;
                }
                Config hostInfo = proxy.resolve(appId, os);
                if (hostInfo != null) {
                    hostInfo.note = DnsCacheManager.profile;
                    // A result that is neither enabled nor has entries is skipped and the next
                    // resolver is tried.
                    if (hostInfo.enabled || (hostInfo.entries != null && hostInfo.entries.length != 0)) {
                        return hostInfo;
                    }
                }
            }
            return null;
        } catch (Exception | Error e) {
            return null;
        }
    }

}
