/*
 * Drives the screen that binds or changes a phone number or email, and action decides which button
 * was pressed: 0 closes the screen, 1 and 2 start a verification-code countdown, and every other
 * value checks the form and sends the request. Every decision reads flags kept on NewBindActivity,
 * mainly primaryEmpty and emailMode, and the submit path picks one of three HttpClient calls from
 * those two flags. Each failed check shows a short toast and leaves the switch with break, so no
 * request is built until every check passes. Every request passes the activity and the tag 10003,
 * after a loading indicator the user cannot cancel is shown.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.widget.CountdownTextView;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import app.net3.NetHelper;
import sequences.SecureStorage;
import app.settings.model.DialogHelper;
import app.util3.AppUtils;

import app.im.client.ui.login.newui.NewBindActivity;

public final class BindClickListener implements View.OnClickListener {
    /**
     * 0 closes, 1 sends a code for a value stored on the activity, 2 sends a code for the typed
     * value, and any other value submits.
     */
    public final int action;
    public final NewBindActivity activity;

    public BindClickListener(final NewBindActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (action) {
            case 0:
            {
                activity.finish();
                break;
            }
            case 1:
            {
                final NewBindActivity activityNew = this.activity;
                // When primaryEmpty is set the code goes to secondaryValue, otherwise to
                // primaryValue.
                final boolean primaryEmpty = activityNew.primaryEmpty;
                final String value;
                final String secondaryValue;
                if (primaryEmpty) {
                    secondaryValue = this.activity.secondaryValue;
                    value = secondaryValue;
                } else {
                    secondaryValue = this.activity.primaryValue;
                    value = secondaryValue;
                }
                // Nothing happens when the chosen value is null or empty, so the countdown never
                // starts without a target.
                if (!TextUtils.isEmpty(value)) {
                    final NewBindActivity activityNew2 = this.activity;
                    final boolean flag = activityNew2.primaryEmpty;
                    final boolean emailMode = this.activity.emailMode;
                    // check flips emailMode when primaryEmpty is set. Example: primaryEmpty true
                    // and emailMode false give check true and type 2; primaryEmpty false and
                    // emailMode false give type 1.
                    final boolean check = flag ? !emailMode : emailMode;
                    int type = check ? 2 : 1;
                    final CountdownTextView target = activityNew2.sendCodeButton;
                    SecureStorage.showCountdown(activityNew2, value, type, target);
                }
                break;
            }
            case 2:
            {
                // Unlike action 1, this sends the code to what the user typed in codeInput, with
                // type 2 in email mode and 1 otherwise, and runs the countdown on resendButton.
                final String value = DialogHelper.getInputText(activity.codeInput);
                final NewBindActivity activityNew = this.activity;
                final boolean emailMode = activityNew.emailMode;
                final int type = emailMode ? 2 : 1;
                final CountdownTextView resendTarget = this.activity.resendButton;
                SecureStorage.showCountdown(activityNew, value, type, resendTarget);
                break;
            }
            default:
            {
                final String code;
                final boolean emailMode;
                {
                    final EditText emailInput = this.activity.codeInput;
                    // The text of codeInput is tested by a different AppUtils method depending on
                    // emailMode: containsPattern in email mode, matchesPattern otherwise.
                    code = DialogHelper.getInputText(emailInput);
                    emailMode = this.activity.emailMode;
                    if (emailMode) {
                        final boolean matched = AppUtils.containsPattern(code);
                        if (!matched) {
                            String errMsg = StringUnscrambler._se_v1("").intern();
                            ToastUtil.toastShortMessage(errMsg);
                            // break here leaves the whole switch, not only this block, so the
                            // later checks and the request are skipped.
                            break;
                        }
                    }
                    if (!emailMode) {
                        final boolean matched;
                        {
                            matched = AppUtils.matchesPattern(code);
                        }
                        if (!matched) {
                            String errMsg = StringUnscrambler._se_v1("").intern();
                            ToastUtil.toastShortMessage(errMsg);
                            break;
                        }
                    }
                }

                final boolean emptyPassword;
                {
                    EditText passwordInput = activity.passwordInput;
                    final String passwordText;
                    {
                        final Editable e = passwordInput.getText();
                        passwordText = e.toString();
                    }
                    // The password is only checked for being empty here; the value sent later is
                    // read again through DialogHelper.getInputText.
                    emptyPassword = TextUtils.isEmpty(passwordText);
                }
                if (emptyPassword) {
                    String pwdMsg = StringUnscrambler._se_v1("").intern();
                    ToastUtil.toastShortMessage(pwdMsg);
                    break;
                }
                final boolean usernameVisible;
                {
                    final View infoDiv = activity.infoDivider;
                    final int visibility = infoDiv.getVisibility();
                    // 0 is View.VISIBLE, so the account field is required only while infoDivider
                    // is shown.
                    usernameVisible = visibility == 0x0;
                }
                {
                    // When the divider is hidden the account field is not checked, yet its text is
                    // still read and sent below.
                    if (usernameVisible) {
                        final EditText accountInput = activity.accountInput;
                        final String accountText;
                        {
                            final Editable e = accountInput.getText();
                            accountText = e.toString();
                        }
                        final boolean emptyUsername = TextUtils.isEmpty(accountText);
                        if (emptyUsername) {
                            final String pwdMsg = StringUnscrambler._se_v1("").intern();
                            ToastUtil.toastShortMessage(pwdMsg);
                            break;
                        }
                    }
                }
                final BaseRequestBean requestBean = new BaseRequestBean();
                // The three inputs are read again here instead of reusing the values checked
                // above; they match unless the fields change in between.
                final String email = DialogHelper.getInputText(this.activity.codeInput);
                final String password = DialogHelper.getInputText(this.activity.passwordInput);
                final String username = DialogHelper.getInputText(this.activity.accountInput);
                final NewBindActivity activityNew = this.activity;
                // Four branches follow from primaryEmpty and emailMode: primaryEmpty with phone
                // calls bindPhoneNumber, primaryEmpty with email calls bindEmail, a set primary
                // with phone calls changePhoneNumber, and a set primary with email calls
                // bindEmail.
                final boolean primaryEmpty = activityNew.primaryEmpty;
                {
                    if (primaryEmpty) {
                        if (!emailMode) {
                            {
                                final String phoneKey = StringUnscrambler._se_v1("").intern();
                                requestBean.addParams(phoneKey, email);
                            }
                            {
                                final String pwdKey = StringUnscrambler._se_v1("").intern();
                                requestBean.addParams(pwdKey, password);
                            }
                            {
                                final String usernameKey = StringUnscrambler._se_v1("").intern();
                                requestBean.addParams(usernameKey, username);
                            }
                            // The empty message makes the loading indicator show no text.
                            final String msg = "";
                            NetHelper.showLoading(activityNew, msg, false);
                            // The activity is passed with the tag 10003, the same tag every branch
                            // here uses.
                            HttpClient.bindPhoneNumber(requestBean, activity, 10003);
                        } else {
                            {
                                final String emailKey = StringUnscrambler._se_v1("").intern();
                                requestBean.addParams(emailKey, email);
                            }
                            {
                                final String pwdKey = StringUnscrambler._se_v1("").intern();
                                requestBean.addParams(pwdKey, password);
                            }
                            {
                                final String usernameKey = StringUnscrambler._se_v1("").intern();
                                requestBean.addParams(usernameKey, username);
                            }
                            {
                                final String msg = "";
                                NetHelper.showLoading(activityNew, msg, false);
                                HttpClient.bindEmail(requestBean, activity, 10003);
                            }
                        }
                    } else {
                        if (!emailMode) {
                            {
                                final String phoneKey = StringUnscrambler._se_v1("").intern();
                                requestBean.addParams(phoneKey, email);
                            }
                            {
                                final String pwdKey = StringUnscrambler._se_v1("").intern();
                                requestBean.addParams(pwdKey, password);
                            }
                            {
                                // Only the change-phone request adds primaryValue as a parameter,
                                // so it sends four parameters where the other branches send three.
                                final String currentValue = activityNew.primaryValue;
                                requestBean.addParams(StringUnscrambler._se_v1("").intern(), currentValue);
                            }
                            {
                                final String newPhoneKey = StringUnscrambler._se_v1("").intern();
                                requestBean.addParams(newPhoneKey, username);
                            }
                            {
                                final String msg = "";
                                NetHelper.showLoading(activityNew, msg, false);
                                HttpClient.changePhoneNumber(requestBean, activity, 10003);
                            }
                        } else {
                            {
                                // Same parameters and call as the primaryEmpty email branch; only
                                // the flag that leads here differs.
                                final String emailKey = StringUnscrambler._se_v1("").intern();
                                requestBean.addParams(emailKey, email);
                            }
                            {
                                final String pwdKey = StringUnscrambler._se_v1("").intern();
                                requestBean.addParams(pwdKey, password);
                            }
                            {
                                final String usernameKey = StringUnscrambler._se_v1("").intern();
                                requestBean.addParams(usernameKey, username);
                            }
                            {
                                final String msg = "";
                                NetHelper.showLoading(activityNew, msg, false);
                                HttpClient.bindEmail(requestBean, activity, 10003);
                            }
                        }
                    }
                }
            }
        }
    }
}
