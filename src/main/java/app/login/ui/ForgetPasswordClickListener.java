/*
 * Drives the forgotten-password screen, and action decides which button was pressed: 0 and 1 both
 * close the screen, 2 opens server selection, 3 and 4 show or hide the password fields, 5 sends a
 * verification code, and any other value checks the form and submits a reset. Submitting runs its
 * checks in a fixed order: account format by accountType, code length, password rule, confirmation
 * match and a non-empty activity.account. It stops at the first check that fails, with a toast.
 * Only a form that passes every check builds the request, which goes through
 * HttpClient.resetPassword with tag 10043.
 */
package app.login.ui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.widget.CountdownTextView;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.regex.Pattern;

import app.callback.CallbackDispatcher;
import app.net3.NetHelper;
import sequences.SecureStorage;
import app.settings.model.DialogHelper;
import app.util3.AppUtils;
import app.util4.AppHelper;

import app.im.client.ui.login.newui.NewForgetPasswordActivity;
import app.im.client.ui.login.newui.ServerIdSelectActivityNew;

public final class ForgetPasswordClickListener implements View.OnClickListener {
    public final int action;
    public final NewForgetPasswordActivity activity;

    public ForgetPasswordClickListener(final NewForgetPasswordActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
            {
                this.activity.finish();
                break;
            }
            case 1:
            {
                this.activity.finish();
                break;
            }
            case 2:
            {
                {
                    // The dispatcher wraps this activity with selector 20 and is stored in the
                    // static ServerIdSelectActivityNew.currentInstance for the screen being
                    // opened.
                    final CallbackDispatcher callWrapper = new CallbackDispatcher(this.activity, 20);
                    final Class<?> classData = ServerIdSelectActivityNew.class;
                    final Intent intent = new Intent(activity, classData);
                    // 0x10000000 is FLAG_ACTIVITY_NEW_TASK.
                    final int flags = 0x10000000;
                    intent.addFlags(flags);
                    activity.startActivity(intent);
                    // Assigned after startActivity, which only schedules the launch, so the field
                    // is set before the new screen is created.
                    ServerIdSelectActivityNew.currentInstance = callWrapper;
                }
                break;
            }
            case 3:
            {
                final EditText passwordInput = this.activity.passwordInput;
                final NewForgetPasswordActivity activityNew = this.activity;
                final ImageView toggleImg = (ImageView) v;
                activityNew.togglePasswordVisibility(passwordInput, toggleImg);
                break;
            }
            case 4:
            {
                final EditText confirmInput = this.activity.confirmInput;
                final NewForgetPasswordActivity activityNew = this.activity;
                final ImageView toggleImg = (ImageView) v;
                activityNew.togglePasswordVisibility(confirmInput, toggleImg);
                break;
            }
            case 5:
            {
                final String value = DialogHelper.getInputText(activity.accountInput);
                final NewForgetPasswordActivity activityNew = this.activity;
                // Unlike the change-password screen, accountType is passed as the type without
                // mapping.
                final int type = activityNew.accountType;
                final NewForgetPasswordActivity activityNew2 = this.activity;
                final CountdownTextView button = activityNew2.sendCodeButton;
                final NewForgetPasswordActivity activityNew3 = this.activity;
                SecureStorage.showCountdown(activityNew3, value, type, button);
                break;
            }
            default:
            {
                final String emailInput;
                final String codeInput;
                final String passwordInput;
                final String confirmInput;
                final int accountType;
                {
                    final EditText emailViewObject = activity.accountInput;
                    emailInput = DialogHelper.getInputText(emailViewObject);
                    final EditText codeViewObject = activity.codeInput;
                    codeInput = DialogHelper.getInputText(codeViewObject);
                    final EditText passwordViewObject = activity.passwordInput;
                    passwordInput = passwordViewObject.getText().toString();
                    final EditText confirmViewObject = activity.confirmInput;
                    confirmInput = confirmViewObject.getText().toString();
                    accountType = activity.accountType;
                }
                {
                    // accountType 1 checks the account text with AppUtils.matchesPattern and 2
                    // with AppUtils.containsPattern; any other value skips the format check.
                    if (accountType == 0x1) {
                        final boolean emailPatternMatched = AppUtils.matchesPattern(emailInput);
                        if (!emailPatternMatched) {
                            String warn = StringUnscrambler._se_v1("").intern();
                            ToastUtil.toastShortMessage(warn);
                            break;
                        }
                    }
                    if (accountType == 0x2) {
                        final boolean containsPattern = AppUtils.containsPattern(emailInput);
                        if (!containsPattern) {
                            String warn = StringUnscrambler._se_v1("").intern();
                            ToastUtil.toastShortMessage(warn);
                            break;
                        }
                    }
                }
                final boolean tooLong;
                final boolean emptyParam;
                {
                    final boolean emptyCode = TextUtils.isEmpty(codeInput);
                    if (!emptyCode) {
                        final int len = 6;
                        final int lenCode = codeInput.length();
                        // tooLong is true only for a code that is not empty and has at most six
                        // characters. Example: "12345" gives true, while "" and "1234567" give
                        // false.
                        tooLong = (lenCode <= len);
                    } else {
                        tooLong = false;
                    }
                }
                {
                    final boolean emptyParam1 = !tooLong;
                    // emptyParam is its negation, so an empty code or one longer than six
                    // characters is rejected with a toast.
                    emptyParam = emptyParam1;
                }
                if (emptyParam) {
                    String warn = StringUnscrambler._se_v1("").intern();
                    ToastUtil.toastShortMessage(warn);
                    break;
                }
                final boolean matchedPassword;
                {
                    final String pwd = passwordInput;
                    final boolean matched = AppHelper.matchesPattern(pwd);
                    matchedPassword = matched;
                }
                // The password must pass AppHelper.matchesPattern before the confirmation is
                // compared; the toast text comes from R.string.password_rule_tip.
                if (!matchedPassword) {
                    String warn = activity.getString(R.string.password_rule_tip);
                    ToastUtil.toastShortMessage(warn);
                    break;
                }
                // Compared untrimmed, so a trailing space in only one of the two fields makes them
                // differ.
                final boolean equalsPassword = passwordInput.equals(confirmInput);
                if (!equalsPassword) {
                    String warn = StringUnscrambler._se_v1("").intern();
                    ToastUtil.toastShortMessage(warn);
                    break;
                }
                final boolean emptyNumber;
                {
                    // activity.account is separate from the typed account text; both are sent, and
                    // an empty value here blocks the request.
                    final String num = activity.account;
                    emptyNumber = TextUtils.isEmpty(num);
                }
                if (emptyNumber) {
                    String warn = StringUnscrambler._se_v1("").intern();
                    ToastUtil.toastShortMessage(warn);
                    break;
                } else {
                    final BaseRequestBean requestBean = new BaseRequestBean();
                    {
                        final String accountKey = StringUnscrambler._se_v1("").intern();
                        {
                            final EditText emailField = activity.accountInput;
                            String accountText = emailField.getText().toString();
                            String stripped = accountText.trim();
                            // The typed account is trimmed before it is sent, while the password
                            // below is sent exactly as typed.
                            requestBean.addParams(accountKey, stripped);
                        }
                        final String passwordKey = StringUnscrambler._se_v1("").intern();
                        requestBean.addParams(passwordKey, passwordInput);
                        final String accountIdKey = StringUnscrambler._se_v1("").intern();
                        final String tmpVal = activity.account;
                        requestBean.addParams(accountIdKey, tmpVal);
                        final String codeKey = StringUnscrambler._se_v1("").intern();
                        {
                            final EditText resetPwdField = activity.codeInput;
                            String resetPwd = resetPwdField.getText().toString();
                            String resetTrim = resetPwd.trim();
                            // The code is trimmed before sending, though the length check above
                            // counted the text from DialogHelper.getInputText.
                            requestBean.addParams(codeKey, resetTrim);
                        }
                        final String msg = "";
                        final boolean flag = false;
                        NetHelper.showLoading(activity, msg, flag);
                    }
                    HttpClient.resetPassword(requestBean, activity, 10043);
                }
            }
        }
    }
}
