/*
 * Handles every click on the login screen, with the constructor's type choosing the action. The
 * actions are opening server selection or password reset, switching between password and code
 * login, sliding tabs, toggling password visibility, sending codes, requesting a permission, and
 * submitting password login, code login or registration. Submissions read the activity's inputs,
 * refresh its loginType through updateLoginType, and validate in a fixed order, showing a toast on
 * the first failure. They then fill a BaseRequestBean and hand it to HttpClient with the activity
 * and a request code. Any type above 16 falls to the registration branch.
 */
package app.login.ui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.chat.ActionCallback;
import app.login3.OnePassPermissionCallback;
import app.net3.NetHelper;
import app.profile.DeviceUtils;
import app.settings.model.DialogHelper;
import app.util4.AppHelper;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.widget.CountdownTextView;
import com.tencent.qcloud.tuicore.permission.PermissionRequester;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.Random;

import app.im.client.ui.login.newui.NewForgetPasswordActivity;
import app.im.client.ui.login.newui.NewLoginActivity;
import app.im.client.ui.login.newui.ServerIdSelectActivityNew;

import sequences.SecureStorage;

public final class LoginClickListener implements View.OnClickListener {
    public final int type;
    public final NewLoginActivity activity;

    public LoginClickListener(NewLoginActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All parameter keys and messages are resolved at the start of every click, even for types
        // that only navigate.
        String keyDeviceName = StringUnscrambler._se_v1("")
                .intern();
        String keyDeviceId = StringUnscrambler._se_v1("").intern();
        String serverEmptyMsg = StringUnscrambler._se_v1("").intern();
        String keyCode = StringUnscrambler._se_v1("").intern();
        String keyPassword = StringUnscrambler._se_v1("").intern();
        String typeSecond = StringUnscrambler._se_v1("").intern();
        String typeFirst = StringUnscrambler._se_v1("").intern();
        String keyServerId = StringUnscrambler._se_v1("").intern();
        String keyAccount = StringUnscrambler._se_v1("").intern();
        String keyType = StringUnscrambler._se_v1("").intern();
        String invalidEmailMsg = StringUnscrambler._se_v1("").intern();
        String invalidPhoneMsg = StringUnscrambler._se_v1("").intern();
        switch (type) {
            case 0: {
                ActionCallback callback = new ActionCallback(activity, 26);
                Intent intent = new Intent(activity, ServerIdSelectActivityNew.class);
                intent.addFlags(268435456);
                activity.startActivity(intent);
                // The callback is published on a static field of the server-selection activity
                // right after the launch request. Cases 10 and 11 repeat this branch unchanged.
                ServerIdSelectActivityNew.currentInstance = callback;
                return;
            }
            case 1:
                activity.switchLoginMode(false);
                return;
            case 2:
                activity.slideToTab(true);
                return;
            case 3:
                activity.slideToTab(false);
                return;
            case 4:
                // This flips the current mode, whereas types 1 and 14 pass false and true
                // outright.
                activity.switchLoginMode(!activity.isPasswordLogin);
                return;
            case 5:
                // The clicked view must be an ImageView or this cast throws. It is passed on as
                // the icon to toggle, and case 6 does the same for captchaInput.
                activity.togglePasswordVisibility(activity.passwordInput, (ImageView) v);
                return;
            case 6:
                activity.togglePasswordVisibility(activity.captchaInput, (ImageView) v);
                return;
            case 7: {
                String account = activity.phoneInput.getText().toString().trim();
                // updateLoginType must run before the countdown so that activity.loginType
                // reflects this account text and not an earlier one. Case 8 does the same with the
                // other form's field and its resend view.
                activity.updateLoginType(account);
                CountdownTextView countdown = activity.sendCodeView;
                SecureStorage.showCountdown(activity, account, activity.loginType, countdown);
                return;
            }
            case 8: {
                String account = activity.newPasswordInput.getText().toString().trim();
                activity.updateLoginType(account);
                CountdownTextView countdown = activity.resendCodeView;
                SecureStorage.showCountdown(activity, account, activity.loginType, countdown);
                return;
            }
            case 9: {
                Intent intent = new Intent(activity, NewForgetPasswordActivity.class);
                intent.addFlags(603979776);
                activity.startActivity(intent);
                return;
            }
            case 10: {
                ActionCallback callback = new ActionCallback(activity, 26);
                Intent intent = new Intent(activity, ServerIdSelectActivityNew.class);
                intent.addFlags(268435456);
                activity.startActivity(intent);
                ServerIdSelectActivityNew.currentInstance = callback;
                return;
            }
            case 11: {
                ActionCallback callback = new ActionCallback(activity, 26);
                Intent intent = new Intent(activity, ServerIdSelectActivityNew.class);
                intent.addFlags(268435456);
                activity.startActivity(intent);
                ServerIdSelectActivityNew.currentInstance = callback;
                return;
            }
            case 12:
                // Requests a permission with a title, description and settings tip, and sends the
                // result to OnePassPermissionCallback with type 1.
                PermissionRequester.newInstance(StringUnscrambler._se_v1("")
                        .intern())
                        .title(StringUnscrambler._se_v1("")
                        .intern())
                        .description(StringUnscrambler._se_v1("")
                        .intern())
                        .settingsTip(StringUnscrambler._se_v1("").intern())
                        .callback(new OnePassPermissionCallback(activity, 1)).request();
                return;
            case 13:
                activity.finish();
                return;
            case 14:
                activity.switchLoginMode(true);
                return;
            case 15: {
                // Password login
                activity.loginName = DialogHelper.getInputText(activity.accountInput);
                String password = activity.passwordInput.getText().toString();
                activity.updateLoginType(activity.loginName);
                // Checks run in this order: phone format when loginType is 1, email format when it
                // is 2, a non-empty server id, then a password of 6 to 20 characters inclusive. A
                // loginType outside 1 and 2 skips the format checks. A valid phone with a server
                // id and a 5-character password reaches the rule-tip toast.
                if (activity.loginType == 1 && !AppHelper.isValidPhone(activity.loginName)) {
                    ToastUtil.toastShortMessage(invalidPhoneMsg);
                } else if (activity.loginType == 2 && !AppHelper.isValidEmail(activity.loginName)) {
                    ToastUtil.toastShortMessage(invalidEmailMsg);
                } else if (TextUtils.isEmpty(activity.serviceId)) {
                    ToastUtil.toastShortMessage(serverEmptyMsg);
                } else if (password.length() >= 6 && password.length() <= 20) {
                    // The loading dialog appears before the request is built. Both login paths
                    // send request code 10003.
                    NetHelper.showLoading(activity, activity.getString(R.string.logging_in), false);
                    BaseRequestBean bean = new BaseRequestBean();
                    bean.addParams(keyAccount, activity.loginName);
                    // Password login takes the type value from DialogHelper, while code login and
                    // registration choose between two fixed values.
                    bean.addParams(keyType, DialogHelper.loginTypeName(activity.loginType));
                    bean.addParams(keyServerId, activity.serviceId);
                    bean.addParams(keyPassword, password);
                    bean.addParams(keyDeviceId, DeviceUtils.getDeviceId(activity));
                    bean.addParams(keyDeviceName, DeviceUtils.getDeviceName(activity));
                    HttpClient.secureLogin(bean, activity, 10003);
                } else {
                    ToastUtil.toastShortMessage(activity.getString(R.string.password_rule_tip));
                }
                return;
            }
            case 16: {
                // Verification code login
                activity.loginName = DialogHelper.getInputText(activity.phoneInput);
                String code = DialogHelper.getInputText(activity.verifyInput);
                activity.updateLoginType(activity.loginName);
                // These are the same format checks as password login. A non-empty code is required
                // before the server id is checked, and the code has no length rule.
                if (activity.loginType == 1 && !AppHelper.isValidPhone(activity.loginName)) {
                    ToastUtil.toastShortMessage(invalidPhoneMsg);
                } else if (activity.loginType == 2 && !AppHelper.isValidEmail(activity.loginName)) {
                    ToastUtil.toastShortMessage(invalidEmailMsg);
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.toastShortMessage(StringUnscrambler._se_v1("")
                            .intern());
                } else if (TextUtils.isEmpty(activity.serviceId)) {
                    ToastUtil.toastShortMessage(serverEmptyMsg);
                } else {
                    BaseRequestBean bean = new BaseRequestBean();
                    bean.addParams(keyAccount, activity.loginName);
                    // The code sent is re-read and trimmed from verifyInput instead of reusing the
                    // value checked above.
                    bean.addParams(keyCode, activity.verifyInput.getText().toString().trim());
                    bean.addParams(keyType, activity.loginType == 1 ? typeFirst : typeSecond);
                    bean.addParams(keyServerId, activity.serviceId);
                    bean.addParams(keyDeviceId, DeviceUtils.getDeviceId(activity));
                    bean.addParams(keyDeviceName, DeviceUtils.getDeviceName(activity));
                    // The loading dialog here is shown only after the bean is filled, just before
                    // the request.
                    NetHelper.showLoading(activity, StringUnscrambler._se_v1("").intern(), false);
                    HttpClient.secureLogin(bean, activity, 10003);
                }
                return;
            }
            default: {
                // Registration
                String account = DialogHelper.getInputText(activity.newPasswordInput);
                String code = DialogHelper.getInputText(activity.confirmInput);
                // Registration reads the account from newPasswordInput, the code from confirmInput
                // and the password from captchaInput, then reads those fields again when filling
                // the bean.
                String password = activity.captchaInput.getText().toString().trim();
                activity.updateLoginType(account);
                if (activity.loginType == 1 && !AppHelper.isValidPhone(account)) {
                    ToastUtil.toastShortMessage(invalidPhoneMsg);
                } else if (activity.loginType == 2 && !AppHelper.isValidEmail(account)) {
                    ToastUtil.toastShortMessage(invalidEmailMsg);
                } else if (code.length() > 0 && code.length() <= 6) {
                    if (!AppHelper.matchesPattern(password)) {
                        ToastUtil.toastShortMessage(activity.getString(R.string.password_rule_tip));
                    } else if (!activity.agreeBox.isChecked()) {
                        ToastUtil.toastShortMessage(StringUnscrambler._se_v1("")
                                .intern());
                    } else {
                        // nextInt(999999) yields a value from 0 to 999998. The value is formatted,
                        // appended to a fixed prefix and sent under its own key, so each
                        // registration attempt carries a fresh random value.
                        Object[] formatArgs = {new Random().nextInt(999999)};
                        String suffix = String.format(StringUnscrambler._se_v1("").intern(), formatArgs);
                        String generated = StringUnscrambler._se_v1("").intern().concat(suffix);
                        BaseRequestBean bean = new BaseRequestBean();
                        bean.addParams(keyType, activity.loginType == 1 ? typeFirst : typeSecond);
                        bean.addParams(keyAccount, activity.newPasswordInput.getText().toString().trim());
                        bean.addParams(StringUnscrambler._se_v1("").intern(),
                                generated);
                        bean.addParams(keyServerId, activity.serviceId);
                        bean.addParams(keyPassword, activity.captchaInput.getText().toString().trim());
                        bean.addParams(keyCode, activity.confirmInput.getText().toString().trim());
                        NetHelper.showLoading(activity, "", false);
                        // Registration uses request code 10002 and an empty loading message.
                        HttpClient.register(bean, activity, 10002);
                    }
                } else {
                    ToastUtil.toastShortMessage(activity.getString(R.string.verify_code_rule_tip));
                }
                return;
            }
        }
    }
}
